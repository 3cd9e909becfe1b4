/*
 * Scrolls a Carousel along one axis and keeps it from running past its ends. minBound and maxBound
 * hold the first and last item's coordinate on that axis and shift with every accepted move, so
 * moveBy rejects any step that would leave the center outside them. The constructor measures the
 * range, clamps the start index and then scrolls the active item onto the screen center.
 */
package com.app.scene;

import com.app.core.Graphics;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public final class CarouselController {
	public boolean horizontal;
	public boolean locked;
	public Carousel carousel;
	public int activeIndex;
	public Vector2 center;
	private float minBound, maxBound;
	public Rectangle bounds;
	private boolean wrap;

	public float maxDistance = 10000.0F;
	public float falloff = 800F;
	public float minScale = 1.0F;
	public float maxScale = 2.0F;

	public short direction = 0;

	/** Snapping to an item: the index, the distance to go and the step per frame. */
	public int targetIndex = -1;
	public boolean snapping;
	public float distance, remaining, step;
	public float speed = 1;

	public int viewX, viewY, viewWidth, viewHeight;
	public Rectangle viewport;
	public float scale;

	public CarouselController(final Carousel carousel, final Rectangle bounds, final int startIndex) {
		this.carousel = carousel;
		this.bounds = bounds;
		viewport = new Rectangle(bounds);
		updateViewport();
		horizontal = true;
		updateRange();
		// A start past the end falls back to the last item; with an empty carousel this gives -1,
		// which setCenter skips.
		activeIndex = startIndex > (carousel.count - 1) ? (carousel.count - 1) : startIndex;
		center = new Vector2(Graphics.halfWidth, Graphics.halfHeight);
		setCenter(center);
	}

	public final void updateRange() {
		// With no items the bounds keep their previous values.
		if(carousel.count > 0) {
			if(horizontal) {
				minBound = carousel.getItem(0).getX();
				maxBound = carousel.getItem(carousel.count - 1).getX();
			}
			else {
				minBound = carousel.getItem(0).getY();
				maxBound = carousel.getItem(carousel.count - 1).getY();
			}
			// Swapping keeps minBound at most maxBound even when items are laid out in decreasing
			// order.
			if(minBound > maxBound) {
				final float aux = minBound;
				minBound = maxBound;
				maxBound = aux;
			}
		}
	}

	// Converts the bounds from the 800x480 reference layout to screen pixels.
	public final void updateViewport() {
		final float scaleX = Gdx.graphics.getWidth() / Graphics.WIDTH;
		final float scaleY = Gdx.graphics.getHeight() / Graphics.HEIGHT;
		viewX = (int) (bounds.x * scaleX);
		viewY = (int) (bounds.y * scaleY);
		viewWidth = (int) (bounds.width * scaleX);
		viewHeight = (int) (bounds.height * scaleY);
	}

	public final void setCenter(final Vector2 centerPos) {
		center = centerPos;
		if(activeIndex != -1) {
			// An item at x 600 with center 400 gives dx 200; scrollAlong negates it, which moves
			// the item to 400.
			moveBy(carousel.getItem(activeIndex).getX() - center.x, carousel.getItem(activeIndex).getY() - center.y);
		}
	}

	public final void moveBy(final float dx, final float dy) {
		if(horizontal) {
			if((minBound - dx) <= center.x && (maxBound - dx) >= center.x) {
				minBound -= dx;
				maxBound -= dx;
			}
			else {
				return;
			}
		}
		else {
			if((minBound - dy) <= center.y && (maxBound - dy) >= center.y) {
				minBound -= dy;
				maxBound -= dy;
			}
			else {
				return;
			}
		}
		carousel.scrollAlong(horizontal, dx, dy);
		applyScale();
	}

	private final void applyScale() {
		if(wrap) {
			for(int i = 0; i < carousel.count; i++) {
				final Widget item = carousel.getItem(i);
				// Scale falls with distance from the center along the axis: 200 away with falloff
				// 800 gives 1 - 200/800 = 0.75.
				item.setScale(horizontal ? 1f - Math.abs(item.getX() - center.x) / falloff : 1f - Math.abs(item.getY() - center.y) / falloff);
			}
		}
	}
}
