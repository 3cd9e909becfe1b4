// Stand-in for the house-ad service's MoreGames unit.
package com.app.ads.units;

import com.app.ads.AdListener;
import com.app.ads.AdUnit;

public final class MoreGamesAd extends AdUnit {
	public MoreGamesAd() {
		super(AdListener.Placement.MORE_GAMES);
	}
}
