// Stand-in for the house-ad service's ad sources.
package com.app.ads;

public final class AdProvider {
	public enum AdType {
		GBBanner, GBIcon, GBMore, GBFull
	}

	private AdProvider() {
	}
}
