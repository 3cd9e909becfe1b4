// Stand-in for the house-ad service's banner view: where it is aligned and whether it shows.
package com.app.ads.view;

import com.app.ads.AdListener;
import com.app.ads.AdUnit;
import com.app.layout.Layout;

public final class Banner extends AdUnit {
	public final Layout layout = new Layout();

	public Banner() {
		super(AdListener.Placement.BANNER);
	}

	public void align(Layout.Align horizontal, Layout.Align vertical, float halfWidth, float halfHeight) {
		layout.align(horizontal, vertical, halfWidth, halfHeight);
	}
}
