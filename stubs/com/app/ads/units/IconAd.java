// Stand-in for the house-ad service's Icon unit.
package com.app.ads.units;

import com.app.ads.AdListener;
import com.app.ads.AdUnit;

public final class IconAd extends AdUnit {
	public IconAd() {
		super(AdListener.Placement.ICON);
	}
}
