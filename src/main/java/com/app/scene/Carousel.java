/*
 * Keeps an ordered list of widgets that scroll together: position accumulates the total shift, and
 * each scroll or offset call applies it to every counted item. Touch calls test items in list
 * order, store the index of the first that reports a hit in selected, and reset selected to -1 on
 * a miss. touchUpCurrent takes its coordinates and pointer from the shared Graphics state.
 */
package com.app.scene;

import com.app.core.Graphics;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

/**
 * Items move together by a shared offset; count mirrors items.size() but is refreshed only by
 * addItem and draw.
 */
public final class Carousel {
	public List<Widget> items;

	public int count;
	public float spacing;

	public Vector2 origin;
	public Vector2 position;

	public int selected = -1;

	Interpolation easing = new Interpolation.ExpIn(2.0F, 10.0F);

	public Carousel(final float x, final float y) {
		origin = new Vector2(x, y);
		position = origin.cpy();
		items = new ArrayList<Widget>();
	}

	public final void addItem(final Widget element) {
		// Shifts the new item by the current scroll so it lines up with items that were added
		// before any scrolling.
		element.translate(position);
		items.add(element);
		count = items.size();
	}

	public final void draw() {
		count = items.size();
		// Refreshes count, then draws every item.
		for(int i = 0; i < count; i++) {
			items.get(i).draw();
		}
	}

	public final Widget get(final int index) {
		return getItem(index);
	}

	public final Widget getItem(final int index) {
		return items.get(index);
	}

	public final void setOffset(final float translationX, final float translationY) {
		position.set(translationX, translationY);
		for(int i = 0; i < count; i++) {
			final Widget item = items.get(i);
			// Each item restarts from its last position plus the new offset; items whose last
			// position was never set restart from (0, 0).
			item.setPosition(item.getLastPosition());
			item.translate(position);
		}
	}

	private final void scrollBy(final float deltaX, final float deltaY) {
		position.add(deltaX, deltaY);
		for(int i = 0; i < count; i++) {
			items.get(i).translate(deltaX, deltaY);
		}
	}

	public final void scrollAlong(final boolean horizontal, final float deltaX, final float deltaY) {
		if(horizontal) {
			// Deltas are negated and the other axis is dropped: horizontal with deltaX 20 moves
			// every item and position by -20 in x only.
			scrollBy(-deltaX, 0.0F);
		}
		else {
			scrollBy(0.0F, -deltaY);
		}
	}

	public final boolean touchDown(final float x, final float y, final int pointer) {
		for(int i = 0; i < count; i++) {
			if(items.get(i).touchDown(x, y, pointer)) {
				this.selected = i;
				return true;
			}
		}
		this.selected = -1;
		return false;
	}
	
	public final boolean touchUpCurrent() {
		return touchUp(Graphics.touch.x, Graphics.touch.y, Graphics.pointer);
	}
	
	public final boolean touchUp(final float x, final float y, final int pointer) {
		for(int i = 0; i < count; i++) {
			if(items.get(i).touchUp(x, y, pointer)) {
				this.selected = i;
				return true;
			}
		}
		this.selected = -1;
		return false;
	}

	public final boolean touchDragged(final float x, final float y, final int pointer) {
		for(int i = 0; i < count; i++) {
			if(items.get(i).touchDragged(x, y, pointer)) {
				this.selected = i;
				return true;
			}
		}
		this.selected = -1;
		return false;
	}

	public final void scaleItems(final float scale) {
		for(int i = 0; i < count; i++) {
			final Widget current = items.get(i);
			// Scales each item's recorded last position about (0, 0), then adds the scroll: last
			// (100, 40), scale 2 and position (10, 0) give (210, 80); the copy leaves lastPosition
			// itself unchanged.
			current.setPosition(current.getLastPosition().cpy().scl(scale));
			current.translate(position);
			current.setScale(scale);
		}
	}
}
