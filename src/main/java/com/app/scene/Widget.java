/*
 * Sprite-backed element placed by its center point. Every move or resize goes through
 * updateLayout, which rebuilds the padded hit rectangle and recenters the sprite and any highlight
 * sprite. The touch calls share pressed and pointerId: a touch inside the bounds claims the
 * widget, a drag or touch outside with that pointer releases it, and touchUp reports a tap only
 * when the same pointer lifts inside while still pressed. lastPosition is a separate record that
 * setLastPosition and moveTo set.
 */
package com.app.scene;

import com.app.core.Geometry;
import com.app.core.Graphics;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class Widget {
	protected Sprite sprite;
	protected Sprite highlightSprite;
	protected String name;
	protected Vector2 lastPosition = new Vector2();
	protected Vector2 position;

	protected Rectangle bounds;
	protected Rectangle padding;

	public float highlightScale = 0.9F;

	protected float baseWidth, baseHeight;
	protected float width, height;
	protected float unitScale;

	protected float rotation;
	protected float scale = 1.0F;

	protected boolean pressed;
	protected int pointerId = -1;

	protected float pulseSpeed;
	protected float pulseValue;
	protected float minPulse, maxPulse;
	protected boolean pulsing;
	protected int pulseDirection;

	protected boolean spinning;
	protected float spinSpeed;

	public Widget(final TextureRegion region, final String name, final byte z_index) {
		this.sprite = new Sprite(region);
		this.name = name;
		this.unitScale = 1.0F;
		// unitScale is 1 here, so the base size equals the region's pixel size.
		this.baseWidth = sprite.getRegionWidth() / unitScale;
		this.baseHeight = sprite.getRegionHeight() / unitScale;
		width = baseWidth;
		height = baseHeight;

		position = new Vector2();
		bounds = new Rectangle();
		padding = new Rectangle();
	}

	public Widget(final TextureRegion region, final String name) {
		this(region, name, (byte) 0);
	}

	public final void setBaseSize(final float wid, final float hgt) {
		baseWidth = wid / unitScale;
		baseHeight = hgt / unitScale;
		resize(baseWidth, baseHeight);
	}

	public final void setBounds(float x, float y, float w, float h) {
		// Negative sizes are flipped so the rectangle stays valid: x 10 with w -4 becomes x 6 with
		// w 4.
		if(w < 0) {
			x += w;
			w = -w;
		}
		if(h < 0) {
			y += h;
			h = -h;
		}
		bounds.set(x, y, w, h);
	}

	public final void setPadding(final float y, final float extraWidth, final float extraHeight) {
		// padding.x is always 0; y shifts the hit area vertically, and the extra sizes widen it
		// equally on both sides. Reapplying the current position rebuilds the bounds with the new
		// padding.
		padding.set(0, y, extraWidth, extraHeight);
		setPosition(position);
	}

	public void setPosition(final Vector2 pos) {
		position.set(pos);
		updateLayout();
	}

	public void placeAt(final float x, final float y) {
		position.set(x, y);
		updateLayout();
	}

	public final void moveTo(final Vector2 pos) {
		// Records lastPosition (as setLastPosition does), which Carousel uses as the base for
		// setOffset and scaleItems.
		setLastPosition(pos.x, pos.y);
	}

	public final void setLastPosition(final float x, final float y) {
		lastPosition.set(x, y);
		placeAt(x, y);
	}

	public void translate(final Vector2 offset) {
		position.add(offset);
		updateLayout();
	}

	public void translate(final float x, final float y) {
		position.add(x, y);
		updateLayout();
	}

	public final void resize(final float width, final float height) {
		this.width = width;
		this.height = height;
		updateLayout();
		sprite.setSize(this.width, this.height);
		// Centering the origin makes sprite rotation turn about the widget's center.
		sprite.setOrigin(width / 2f, height / 2f);
	}

	public final void setScale(final float scale) {
		this.scale = scale;
		// Scales from the base size, not the current one, so calling setScale(2) twice still gives
		// twice the base.
		resize(baseWidth * this.scale, baseHeight * this.scale);
	}

	public final float getWidth() {
		return width;
	}

	public final float getHeight() {
		return height;
	}

	public final void setRotation(final float rot) {
		rotation = rot;
	}

	public final float getRotation() {
		return rotation;
	}

	public final void flipHorizontal() {
		sprite.flip(true, false);
	}

	public final Vector2 getLastPosition() {
		// Returns the stored vector itself, so any change the caller makes alters lastPosition.
		return lastPosition;
	}

	public final float getLastX() {
		return lastPosition.x;
	}

	public final float getLastY() {
		return lastPosition.y;
	}

	public final Rectangle getBounds() {
		return bounds;
	}

	public final float getX() {
		return position.x;
	}

	public final float getY() {
		return position.y;
	}

	public final Sprite getSprite() {
		return sprite;
	}

	public void draw() {
		if(spinning || pulsing) {
			if(pulsing) {
				// Each frame moves the pulse by 0.01 times the speed, reversing and clamping at
				// minPulse and maxPulse; a speed of 2 steps by 0.02.
				pulseValue += 0.01F * pulseDirection * pulseSpeed;
				if(pulseValue < minPulse) {
					pulseDirection = 1;
					pulseValue = minPulse;
				}
				else if(pulseValue > maxPulse) {
					pulseDirection = -1;
					pulseValue = maxPulse;
				}
				resize(baseWidth * pulseValue, baseHeight * pulseValue);
			}
			if(spinning) {
				// Adds 0.01 times spinSpeed degrees each frame; while animating, the rotation
				// field and the highlight are not used.
				sprite.setRotation(sprite.getRotation() + 0.01F * spinSpeed);
			}
		}
		else {
			// While pressed, only the highlight is drawn, in place of the sprite.
			if(highlightSprite != null && pressed) {
				highlightSprite.setRotation(rotation);
				highlightSprite.draw(Graphics.batch);
				return;
			}
			sprite.setRotation(rotation);
		}
		sprite.draw(Graphics.batch);
	}

	public final void setSprite(final Sprite sprite) {
		this.sprite = new Sprite(sprite);
		updateLayout();
	}

	public final void replaceSprite(final Sprite sprite) {
		// Keeps the caller's sprite instance, so later changes to it show here.
		this.sprite = sprite;
		updateLayout();
	}

	public final void setHighlight(final Sprite sprite) {
		highlightScale = 1.0F;
		// Keeps the source sprite's size; only the position is set, and that comes from the base
		// size.
		this.highlightSprite = new Sprite(sprite);
		highlightSprite.setPosition(position.x - (baseWidth * highlightScale) / 2f, position.y - (baseHeight * highlightScale) / 2f);
	}

	public final void createHighlight() {
		highlightSprite = new Sprite(sprite);
		// Sized at highlightScale of the base size, 0.9 by default, so it does not follow setScale
		// or pulsing.
		highlightSprite.setSize(baseWidth * highlightScale, baseHeight * highlightScale);
		highlightSprite.setOrigin(baseWidth * highlightScale  / 2f, baseHeight * highlightScale / 2f);
		highlightSprite.setPosition(position.x - (baseWidth * highlightScale ) / 2f, position.y - (baseHeight * highlightScale) / 2f);
	}

	public final boolean containsPoint(final float x, final float y) {
		return Geometry.contains(bounds, x, y);
	}

	public final boolean isPressedAt(final Vector3 worldCoords, final int pointer) {
		// Checks only the live touch state and the bounds; pressed and pointerId stay untouched.
		return Gdx.input.isTouched(pointer) && Geometry.contains(bounds, worldCoords.x, worldCoords.y);
	}

	public final boolean isPressedAt(final float x, final float y, final int pointer) {
		return Gdx.input.isTouched(pointer) && Geometry.contains(bounds, x, y);
	}

	public boolean touchDownCurrent() {
		// Uses the shared touch position with this widget's own pointerId, which is -1 when
		// nothing is pressed.
		return touchDown(Graphics.touch.x, Graphics.touch.y, pointerId);
	}
	
	public boolean touchDown(final float x, final float y, final int pointer) {
		if(Geometry.contains(bounds, x, y)) {
			pressed = true;
			pointerId = pointer;
			return true;
		}
		// A miss by the pointer that holds the widget releases it.
		if(pointerId == pointer) {
			release();
		}
		return false;
	}

	/** A press by the touch that is current. */
	public final boolean checkPressed() {
		return touchDownCurrent();
	}

	public final boolean checkTouch() {
		return touchDraggedCurrent();
	}

	public final boolean checkReleased() {
		return touchUpCurrent();
	}

	/** Gives a sprite set with setSprite the widget's size. */
	public final void refresh() {
		resize(width, height);
	}

	public boolean touchUpCurrent() {
		return touchUp(Graphics.touch.x, Graphics.touch.y, pointerId);
	}
	
	public boolean touchUp(final float x, final float y, final int pointer) {
		if(pointerId == pointer) {
			// A lift outside the bounds returns false and leaves pressed set.
			if(pressed && Geometry.contains(bounds, x, y)) {
				release();
				return true;
			}
		}
		return false;
	}

	public boolean touchDraggedCurrent() {
		return touchDragged(Graphics.touch.x, Graphics.touch.y, pointerId);
	}

	public boolean touchDragged(final float x, final float y, final int pointer) {
		if(pointerId == pointer && Geometry.contains(bounds, x, y)) {
			return true;
		}
		// Dragging out releases the widget, so a later lift back inside does not count as a tap.
		if(pointerId == pointer) {
			release();
		}
		return false;
	}

	private final void release() {
		pressed = false;
		pointerId = -1;
	}

	public final String getName() {
		return name;
	}

	public final float getBaseWidth() {
		return baseWidth;
	}

	public final float getBaseHeight() {
		return baseHeight;
	}

	// Recomputes the padded bounds and centers the sprites on the position.
	private final void updateLayout() {
		// Position (100, 50), size 40x20 and padding (0, 5, 10, 0) give bounds at (75, 45) sized
		// 50x20 and put the sprite at (80, 40).
		setBounds(position.x + padding.x - (width  + padding.width ) / 2f, position.y + padding.y - (height + padding.height ) / 2f, width + padding.width,height + padding.height);
		sprite.setPosition(position.x - width / 2f, position.y - height / 2f);
		if(highlightSprite != null) {
			highlightSprite.setPosition(position.x - (baseWidth * highlightScale) / 2f, position.y - (baseHeight * highlightScale) / 2f);
		}
	}
}
