// Stand-in for the house-ad service's callbacks, which the game's platform implements.
package com.app.ads;

public interface AdListener {
	enum Placement {
		BANNER, ICON, MORE_GAMES, FULL_SCREEN, INTERSTITIAL, OVERLAY
	}

	/** An ad was clicked: opens what it promotes; false when nothing opened. */
	boolean handleAdClick(Placement placement, Ad ad);

	void onAdServed(Placement placement, String provider);

	void onAdClicked(Placement placement, Ad ad);

	void onAdFailedToLoad(Placement placement, String error);
}
