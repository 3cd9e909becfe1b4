// Stand-in for the house-ad service's load listener of the MoreGames unit.
package com.app.ads.units;

import com.app.ads.AdLoader;

public final class MoreGamesListener extends AdLoader.UnitListener {
	public MoreGamesListener(MoreGamesAd unit) {
		super(unit);
	}
}
