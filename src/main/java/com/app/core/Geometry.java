/*
 * Rectangle tests for touch handling; in libGDX's overlaps, rectangles that only share an edge do
 * not overlap.
 */
package com.app.core;

import com.badlogic.gdx.math.Rectangle;

public final class Geometry {

	private Geometry() {
	}

	/** Edges count as inside. */
	public static boolean contains(Rectangle r, float x, float y) {
		return x >= r.x && x <= r.x + r.width && y >= r.y && y <= r.y + r.height;
	}

	public static boolean overlaps(Rectangle a, Rectangle b) {
		return a.overlaps(b);
	}
}
