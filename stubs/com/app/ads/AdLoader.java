// Stand-in for the house-ad service's loader. No network: every load reports no fill.
package com.app.ads;

public final class AdLoader {
	private final AdListener listener;

	public AdLoader(AdListener listener) {
		this.listener = listener;
	}

	public void load(AdProvider.AdType type, UnitListener unit) {
		unit.unit.ad = null;
		if (listener != null) {
			listener.onAdFailedToLoad(unit.unit.placement, type + ": no fill");
		}
	}

	/** Hands a load's result to its unit. */
	public static class UnitListener {
		final AdUnit unit;

		public UnitListener(AdUnit unit) {
			this.unit = unit;
		}
	}
}
