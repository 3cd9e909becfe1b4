package com.app.scene;

import com.app.core.Geometry;
import com.app.core.Graphics;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public final class Scroller {
	public short cursor = 0;
	public boolean horizontal;
	public Vector2 position = new Vector2();
	public float scale = 1;
	public float scrollLimit;
	public float overscroll;
	public float extent;
	public boolean snapping;
	/** A fling in progress: its speed, direction and starting velocity. */
	public boolean flinging, flingBlocked;
	public float velocity, speed;
	public int direction;
	public Carousel items;
	private Rectangle viewport;
	private Rectangle scrollBounds;

	public int screenX, screenY, screenWidth, screenHeight;
	
	public Scroller(Carousel items) {
		this.items = items;
		this.setViewport(new Rectangle(0, 0, Graphics.halfWidth * 2, Graphics.halfHeight * 2));
		horizontal = false;
		
		// getItem(0) needs at least one item, so limits are computed only when there is one.
		if (items.count>0) {
			// make sure to update the scroller limit
			updateLimit();
			
			// update overscroll and extent
			updateOverscroll();
		}
	}
	
	/**
	 * Horizontal mode reads the x axis and the other mode reads y, matching the branches of
	 * scrollBy.
	 */
	private void updateLimit() {
		if (horizontal) {
			scrollLimit = items.getItem(0).getX();
		} else {
			// limit is determined by the position of the first item
			scrollLimit = items.getItem(0).getY();
		}
	}
	
	private void updateScreenRect() {
		// Real-to-virtual pixel ratios. With a virtual width of 800 on a 1600 px screen, wr = 2
		// and viewport.x 10 gives screenX 20.
		float wr = Gdx.graphics.getWidth() / (Graphics.halfWidth * 2);
		float hr = Gdx.graphics.getHeight() / (Graphics.halfHeight * 2);
		
		screenX = (int) (viewport.x * wr);
		screenY = (int) (viewport.y * hr);
		screenWidth = (int) (wr * viewport.width);
		screenHeight = (int) (viewport.height * hr);
	}
	
	public final void scrollBy(float x, float y) {
		// Zero overscroll means the content fits, so scrolling is ignored.
		if (overscroll != 0) {
			if (horizontal) {
				// The step is clamped so the offset stops exactly at scrollLimit. With offset 90,
				// limit 100 and x 20, it moves 10, not 20.
				if (x > 0) {
					if (getOffset()!=scrollLimit) {
						if (getOffset() + x <= scrollLimit) {
							items.scrollAlong(horizontal, -(x), y);
						} else {
							items.scrollAlong(horizontal, -Math.abs(scrollLimit-getOffset()), y);
						}
					}
				} else if (x < 0) {
					if (getContentEnd()!=scrollBounds.x+scrollBounds.width) {
						if (getContentEnd() + x >= scrollBounds.x+scrollBounds.width) {
							items.scrollAlong(horizontal, -(x), y);
						} else {
							items.scrollAlong(horizontal, Math.abs(getContentEnd()-(scrollBounds.x+scrollBounds.width)), y);
						}
					}
				}
			} else {
				
				// Same clamping as above on the y axis, against scrollLimit and the bottom of
				// scrollBounds.
				if (y > 0) {
					if (getOffset()!=scrollLimit) {
						if (getOffset() - y >= scrollLimit) {
							items.scrollAlong(horizontal, x, y);
						} else {
							items.scrollAlong(horizontal, x, Math.abs(scrollLimit-getOffset()));
						}
					}
				} else if (y < 0) {
					if (getContentEnd()!=scrollBounds.y) {
						if (getContentEnd() - y <= scrollBounds.y) {
							items.scrollAlong(horizontal, x, y);
						} else {
							items.scrollAlong(horizontal, x, -Math.abs(getContentEnd() - scrollBounds.y));
						}
					}
				}
			}
		}
	}
	
	public final float getOffset() {
		return (horizontal ? items.getItem(0).getX() : items.getItem(0).getY()) + position.x;
	}
	
	private float getContentEnd() {
		return (horizontal ? items.getItem(items.count - 1).getBounds().x + items.getItem(items.count - 1).getBounds().width : items.getItem(items.count - 1).getBounds().y)
				- position.y;
	}
	
	public final boolean containsPoint(float x, float y) {
		return Geometry.contains(scrollBounds, x, y);
	}
	
	public final boolean touchUpCurrent() {
		return items.touchUp(Graphics.touchPoint.x, Graphics.touchPoint.y, Graphics.pointer);
	}
	
	/**
	 * Overscroll is how far the content runs past the bounds. A negative value means it fits and
	 * is stored as 0.
	 */
	public final void updateOverscroll() {
		if (horizontal) {
			overscroll = getContentEnd() - (scrollBounds.x + scrollBounds.width);
		} else {
			overscroll = scrollBounds.y - getContentEnd();
		}
		if (overscroll < 0) overscroll = 0;
	}
	
	private void setViewport(Rectangle viewport) {
		this.viewport = viewport;
		// A copy, so scrollBounds and viewport are separate rectangles.
		this.scrollBounds = new Rectangle(this.viewport);
		updateScreenRect();
	}
	
	/**
	 * Order matters: the limit reads item positions set by setOffset, and overscroll reads the new
	 * bounds and items.
	 */
	public final void resize(Rectangle viewport, float offsetX, float offsetY) {
		// now that there is a new viewport rectangle
		setViewport(viewport);
		
		// move the items to the new offset
		items.setOffset(offsetX, offsetY);
		
		// reset the limit based on the new items and margins
		updateLimit();
		
		// with the new scroll limit, update the overscroll
		updateOverscroll();

		updateScreenRect();
	}
}
