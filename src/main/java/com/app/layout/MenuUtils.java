package com.app.layout;

import com.app.scene.Carousel;
import com.app.scene.Widget;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Layout under the names the menus use: align places, resolve gives an anchor point. Where two
 * sizes are given, they are the half width and half height to place within.
 */
public final class MenuUtils extends Layout {

	private MenuUtils() {
	}

	public static float resolve(Anchor anchor, float half, float otherHalf, float offset) {
		return align(anchor, half, otherHalf, offset);
	}

	public static void align(Sprite sprite, Anchor horizontal, Anchor vertical, float x, float y) {
		place(sprite, horizontal, vertical, x, y);
	}

	public static void align(Sprite sprite, Anchor horizontal, Anchor vertical, float halfWidth, float halfHeight, float x, float y) {
		place(sprite, horizontal, vertical, halfWidth, halfHeight, x, y);
	}

	public static void align(Widget widget, Anchor horizontal, Anchor vertical) {
		place(widget, horizontal, vertical);
	}

	public static void align(Widget widget, Anchor horizontal, Anchor vertical, float halfWidth, float halfHeight) {
		place(widget, horizontal, vertical, halfWidth, halfHeight);
	}

	public static void align(Carousel group, Anchor horizontal, Anchor vertical) {
		placeGroup(group, horizontal, vertical);
	}

	public static void align(Carousel group, Anchor horizontal, Anchor vertical, float halfWidth, float halfHeight) {
		placeGroup(group, horizontal, vertical, halfWidth, halfHeight);
	}
}
