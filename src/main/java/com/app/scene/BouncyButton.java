/*
 * Animates a textured widget with two motions advanced once per draw call. While idle it bobs by
 * stretching its width and shrinking its height along an eased phase. When pressed it bounces down
 * to highlightScale, then bounces back to full scale once the touch is released or dragged off.
 * The touch handlers only set bounceDirection, bouncing and releaseBounce. draw advances whichever
 * motion is active, and when a bounce passes its end it clears bouncing and calls
 * startReleaseBounce if releaseBounce is set.
 */
package com.app.scene;

import com.app.core.Graphics;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;

public final class BouncyButton extends Widget {

	/** used for bounce small */
	private static float[] segmentWidths = new float[3];
	private static float[] segmentHeights = new float[3];
	private static Interpolation.BounceOut bounceOutSmall = null;
	/** used for bounce large */
	private static Interpolation.BounceOut bounceOutLarge = null;

	// Bobbing action
	/** amount to scale the position and size of this widget */
	private float bobFactor;
	/** width increase factor */
	private float bobAmplitude;
	/** height decrease factor */
	private float bobHeight;
	/** speed of the bob */
	private float bobSpeed;
	/** speed of the bounce */
	private float bounceSpeed;
	/** direction of the bob */
	private float bobDirection = 1;
	/** phase of the bob */
	private float bobPhase;
	/** flags the widget is bouncing */
	public boolean bouncing;
	/** whether the press has been released */
	private boolean releaseBounce = true;
	/** bounce scale */
	private float bounceDirection = 1;
	private float easedPhase;
	private float bounceTime, bounceValue;

	static {
		segmentWidths[0] = 0.3f;
		segmentWidths[1] = 0.4f;
		segmentWidths[2] = 0.3f;

		segmentHeights[0] = 1;
		segmentHeights[1] = 0.33f;
		segmentHeights[2] = 0.1f;

		bounceOutSmall = new Interpolation.BounceOut(segmentWidths, segmentHeights);

		// New arrays are allocated here so the three-element arrays already handed to
		// bounceOutSmall are left unchanged.
		segmentWidths = new float[5];
		segmentHeights = new float[5];

		segmentWidths[0] = 0.2f;
		segmentWidths[1] = 0.15f;
		segmentWidths[2] = 0.15f;
		segmentWidths[3] = 0.25f;
		segmentWidths[4] = 0.25f;

		segmentHeights[0] = 1;
		segmentHeights[1] = -0.33f;
		segmentHeights[2] = 0.3f;
		segmentHeights[3] = 0.2f;
		segmentHeights[4] = 0.1f;
		bounceOutLarge = new Interpolation.BounceOut(segmentWidths, segmentHeights);
	}

	private BouncyButton(TextureRegion region, String label, byte defaults) {
		super(region, label);
		highlightScale = 0.8f;
		bobFactor = 0.12f;
		float aspectRatio = getBaseWidth() / getBaseHeight();

		// The width swing grows with the aspect ratio, capped at 2.5 times bobFactor: a 200 by 50
		// region gives ratio 4, capped to 2.5, so bobAmplitude is 0.3 while bobHeight stays 0.12.
		bobAmplitude = bobFactor * (aspectRatio > 2.5f ? 2.5f : aspectRatio);
		bobHeight = bobFactor;
		bobSpeed = 0.03f;
		bounceSpeed = 1.3f * bobSpeed;
		// A random start phase in [0, 1) puts each instance at a different point of its bob.
		bobPhase = MathUtils.random();
	}

	public BouncyButton(TextureRegion region, String label) {
		this(region, label, (byte) 0);
	}

	@Override
	public final void draw() {
		if (!bouncing) {
			bobPhase += bobSpeed;
			easedPhase = Interpolation.circleOut.apply(bobPhase);

			// Each step adds to the current size, so changes accumulate; bobDirection flips after
			// each pass of the phase past 1 (about 34 draws at 0.03), turning widening into
			// narrowing.
			resize(getWidth() + bobAmplitude * easedPhase * bobDirection, getHeight() - bobHeight * easedPhase
					* bobDirection);

			if (bobPhase > 1) {
				bobPhase = 0;
				bobDirection *= -1;
			}
		} else {
			bounceTime += bounceSpeed;

			if (bounceDirection < 0) {
				bounceValue = bounceOutSmall.apply(bounceTime);
				// Press bounce: scale is 1 - 0.2 * bounceValue, heading toward highlightScale 0.8
				// as the small bounce settles near 1.
				setScale(1 + (1 - highlightScale) * bounceValue * bounceDirection);

			} else {
				bounceValue = bounceOutLarge.apply(bounceTime);
				// Release bounce: scale runs from 0.8 back toward 1 as the large bounce settles.
				setScale(highlightScale + (1 - highlightScale) * bounceValue * bounceDirection);
			}

			if (bounceTime > 1) {
				bounceTime = 0;
				bouncing = false;

				if (releaseBounce) {
					startReleaseBounce();
				}
			}
		}

		super.draw();
	}

	private void startReleaseBounce() {
		// done releasing, bounce back to normal
		if (bounceDirection == -1) {
			// Acts only while the press direction -1 is set, so calls made once the return bounce
			// has begun do nothing.
			bounceSpeed = 1.0f * bobSpeed;
			bounceDirection = 1;
			bouncing = true;
		}
	}

	@Override
	public final boolean touchDown(float x, float y, int pointer) {
		return this.touchDownCurrent();
	}

	@Override
	public final boolean touchDownCurrent() {
		if (super.touchDown(Graphics.touchPoint.x, Graphics.touchPoint.y, Graphics.pointer)) {
			// A press bounce starts only when the widget is at rest at full scale; releaseBounce
			// false records the touch as still held.
			if (bounceDirection == 1 && !bouncing) {
				bounceSpeed = 1.5f * bobSpeed;
				bounceDirection = -1;
				bouncing = true;
				releaseBounce = false;
			}
		} else {
			// touched outside of widget
			return false;
		}

		return true;
	}

	@Override
	public final boolean touchDragged(float x, float y, int pointer) {
		return this.touchDraggedCurrent();
	}

	@Override
	public final boolean touchDraggedCurrent() {
		if (!super.touchDragged(Graphics.touchPoint.x, Graphics.touchPoint.y, Graphics.pointer)) {
			// dragged off the widget, bounce back to normal
			if (!releaseBounce) {
				releaseBounce = true;
				startReleaseBounce();
			}

			return false;
		}

		return true;
	}

	@Override
	public final boolean touchUp(float x, float y, int pointer) {
		return touchUpCurrent();
	}

	@Override
	public final boolean touchUpCurrent() {
		if (super.touchUp(Graphics.touchPoint.x, Graphics.touchPoint.y, Graphics.pointer)) {
			// released, bounce back to normal
			releaseBounce = true;
			startReleaseBounce();
		} else {
			return false;
		}

		return true;
	}
}
