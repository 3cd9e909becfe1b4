// Stand-in for the house-ad service's load listener of the FullScreen unit.
package com.app.ads.units;

import com.app.ads.AdLoader;

public final class FullScreenListener extends AdLoader.UnitListener {
	public FullScreenListener(FullScreenAd unit) {
		super(unit);
	}
}
