// Stand-in for the house-ad service's settings: where its units sit against the screen edge.
package com.app.ads;

public final class AdSettings {
	public static float offsetX, offsetY;

	private AdSettings() {
	}
}
