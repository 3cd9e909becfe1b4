// Stand-in for the house-ad service's ad unit. There is no network: a load reports no fill to
// the game's AdListener, and a unit shown without an ad closes at once.
package com.app.ads;

public class AdUnit {
	public final AdListener.Placement placement;
	public AdLoader loader;
	public Ad ad;
	public boolean enabled = true, disabled, showing, visible;

	public AdUnit(AdListener.Placement placement) {
		this.placement = placement;
	}

	/** Shows the unit's ad; with none it closes at once. */
	public void show(boolean show) {
		showing = show && enabled && ad != null;
	}

	public void setVisible(boolean visible) {
		this.visible = visible && ad != null;
	}
}
