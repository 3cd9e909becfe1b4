package com.app.layout;

import com.app.core.GameContext;
import com.app.core.Graphics;
import com.app.scene.Carousel;
import com.app.scene.Widget;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Places things on the virtual screen by an anchor on each axis. An offset moves the thing's centre
 * from the anchor point: LEFT and BOTTOM are the screen's edges at 0, CENTER its middle, RIGHT and
 * TOP its far edges. A widget's offset is its last position.
 */
public class Layout implements GameContext {
	public enum Anchor {
		LEFT, RIGHT, TOP, BOTTOM, CENTER
	}

	public enum Align {
		LEFT, RIGHT, TOP, BOTTOM, CENTER
	}

	private static final Layout instance = new Layout();

	/** The alignment of the last align call and its anchor point. */
	public Align horizontal = Align.CENTER, vertical = Align.CENTER;
	public float x, y;

	public static Layout get() {
		return instance;
	}

	public final void align(Align horizontal, Align vertical, float halfWidth, float halfHeight) {
		this.horizontal = horizontal;
		this.vertical = vertical;
		x = align(Anchor.valueOf(horizontal.name()), halfWidth, halfWidth, 0);
		y = align(Anchor.valueOf(vertical.name()), halfHeight, halfHeight, 0);
	}

	/**
	 * The anchor point on an axis from 0 to half + otherHalf, moved by offset.
	 */
	public static float align(Anchor anchor, float half, float otherHalf, float offset) {
		switch (anchor) {
			case LEFT:
			case BOTTOM:
				return offset;
			case CENTER:
				return half + offset;
			default:
				return half + otherHalf + offset;
		}
	}

	public static void place(Sprite sprite, Anchor horizontal, Anchor vertical, float x, float y) {
		place(sprite, horizontal, vertical, Graphics.halfWidth, Graphics.halfHeight, x, y);
	}

	static void place(Sprite sprite, Anchor horizontal, Anchor vertical, float halfWidth, float halfHeight, float x, float y) {
		sprite.setPosition(align(horizontal, halfWidth, halfWidth, x) - sprite.getWidth() / 2,
				align(vertical, halfHeight, halfHeight, y) - sprite.getHeight() / 2);
	}

	/** Places the sprite by the anchor points of another sprite's rectangle. */
	public static void place(Sprite sprite, Anchor horizontal, Anchor vertical, Sprite relative, float x, float y) {
		sprite.setPosition(relative.getX() + align(horizontal, relative.getWidth() / 2, relative.getWidth() / 2, x) - sprite.getWidth() / 2,
				relative.getY() + align(vertical, relative.getHeight() / 2, relative.getHeight() / 2, y) - sprite.getHeight() / 2);
	}

	public static void place(Widget widget, Anchor horizontal, Anchor vertical) {
		place(widget, horizontal, vertical, Graphics.halfWidth, Graphics.halfHeight);
	}

	static void place(Widget widget, Anchor horizontal, Anchor vertical, float halfWidth, float halfHeight) {
		widget.placeAt(align(horizontal, halfWidth, halfWidth, widget.getLastX()),
				align(vertical, halfHeight, halfHeight, widget.getLastY()));
	}

	public static void place(Carousel group, Anchor horizontal, Anchor vertical) {
		placeGroup(group, horizontal, vertical);
	}

	/** Moves a carousel's items so that their shared origin is on the anchor point. */
	public static void placeGroup(Carousel group, Anchor horizontal, Anchor vertical) {
		placeGroup(group, horizontal, vertical, Graphics.halfWidth, Graphics.halfHeight);
	}

	static void placeGroup(Carousel group, Anchor horizontal, Anchor vertical, float halfWidth, float halfHeight) {
		group.setOffset(align(horizontal, halfWidth, halfWidth, 0), align(vertical, halfHeight, halfHeight, 0));
	}
}
