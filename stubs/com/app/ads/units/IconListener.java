// Stand-in for the house-ad service's load listener of the Icon unit.
package com.app.ads.units;

import com.app.ads.AdLoader;

public final class IconListener extends AdLoader.UnitListener {
	public IconListener(IconAd unit) {
		super(unit);
	}
}
