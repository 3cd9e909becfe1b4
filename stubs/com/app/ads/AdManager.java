// Stand-in for the house-ad service's unit manager: one of each unit the game uses.
package com.app.ads;

import com.app.ads.units.BannerAd;
import com.app.ads.units.FullScreenAd;
import com.app.ads.units.IconAd;
import com.app.ads.units.MoreGamesAd;
import com.app.ads.view.Banner;
import com.gw.studioz.zombie.war.ZombieGame;

public final class AdManager {
	private static AdManager instance;

	/** Where loads report: the game's platform. */
	public final AdListener adUnits = ZombieGame.platform;
	public final BannerAd banner = new BannerAd();
	public final Banner topBanner = new Banner(), bottomBanner = new Banner();
	public final AdUnit overlayAd = new AdUnit(AdListener.Placement.OVERLAY);
	public final AdUnit interstitial = new AdUnit(AdListener.Placement.INTERSTITIAL);
	public final IconAd icon = new IconAd();
	public final MoreGamesAd moreGames = new MoreGamesAd();
	public final FullScreenAd config = new FullScreenAd();

	public static void init() {
		instance = new AdManager();
	}

	public static AdManager get() {
		return instance;
	}

	public static AdManager getInstance() {
		return instance;
	}
}
