// Stand-in for the house-ad service's FullScreen unit.
package com.app.ads.units;

import com.app.ads.AdListener;
import com.app.ads.AdUnit;

public final class FullScreenAd extends AdUnit {
	public FullScreenAd() {
		super(AdListener.Placement.FULL_SCREEN);
	}
}
