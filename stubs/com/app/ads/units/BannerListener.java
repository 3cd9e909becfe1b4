// Stand-in for the house-ad service's load listener of the Banner unit.
package com.app.ads.units;

import com.app.ads.AdLoader;

public final class BannerListener extends AdLoader.UnitListener {
	public BannerListener(BannerAd unit) {
		super(unit);
	}
}
