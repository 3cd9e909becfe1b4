// Stand-in for the house-ad service's look: options[0] is the shade drawn behind a popup.
package com.app.ads;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

public final class AdConfig {
	private static AdConfig instance;
	public final Sprite[] options;

	private AdConfig() {
		options = new Sprite[] {new Sprite(new Texture(Gdx.files.internal("data/ads/shade.png")))};
		options[0].setSize(800, 480);
	}

	public static AdConfig get() {
		if (instance == null) {
			instance = new AdConfig();
		}
		return instance;
	}
}
