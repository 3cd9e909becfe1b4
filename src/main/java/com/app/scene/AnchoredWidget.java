/*
 * Widget that remembers its creation point as an anchor and keeps offset equal to its current
 * position minus that anchor, updating it in every positioning override before delegating to
 * Widget.
 */
package com.app.scene;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public final class AnchoredWidget extends Widget {
	private Vector2 anchor;
	private Vector2 offset = new Vector2();

	private AnchoredWidget(final TextureRegion region, final String name, final float x, final float y, final byte z_index) {
		super(region, name);
		// The anchor must exist before placeAt, which here is the override and reads it; the first
		// offset is therefore (0, 0).
		anchor = new Vector2(x, y);
		placeAt(x, y);
	}

	public AnchoredWidget(final TextureRegion region, final String name, final float x, final float y) {
		this(region, name, x, y, (byte) 0);
	}

	@Override
	public final void setPosition(final Vector2 pos) {
		offset = pos.cpy().sub(anchor);
		super.setPosition(pos);
	}

	@Override
	public final void placeAt(final float x, final float y) {
		offset = new Vector2(x, y).sub(anchor);
		super.placeAt(x, y);
	}

	@Override
	public final void translate(final Vector2 offset) {
		this.offset.add(offset);
		super.translate(offset);
	}

	@Override
	public final void translate(final float x, final float y) {
		offset.add(x, y);
		super.translate(x, y);
	}
}
