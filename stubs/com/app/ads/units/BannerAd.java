// Stand-in for the house-ad service's Banner unit.
package com.app.ads.units;

import com.app.ads.AdListener;
import com.app.ads.AdUnit;

public final class BannerAd extends AdUnit {
	public BannerAd() {
		super(AdListener.Placement.BANNER);
	}
}
