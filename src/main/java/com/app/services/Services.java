package com.app.services;

import com.app.ads.AdManager;
import com.app.ads.AdUnit;

/**
 * The ad units the screens show directly: the ad popup and more games.
 */
public final class Services {
	private static Services instance;

	private final AdManager ads;
	public final AdUnit adPopup;
	public final AdUnit moreGames;

	private Services(AdManager ads) {
		this.ads = ads;
		adPopup = ads.interstitial;
		moreGames = ads.moreGames;
	}

	/** The services of the ad manager that is set up now. */
	public static Services getInstance() {
		if (instance == null || instance.ads != AdManager.get()) {
			instance = new Services(AdManager.get());
		}
		return instance;
	}
}
