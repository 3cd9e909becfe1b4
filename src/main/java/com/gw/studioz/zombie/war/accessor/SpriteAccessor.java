/*
 * Connects the tween engine to libGDX sprites: getValues copies the current values of one property
 * group into the engine's array and returns how many it filled, and setValues writes interpolated
 * values back to the sprite. The int constants pick the group, so a tween must use the same
 * constant for both calls to keep the value counts matching.
 */
package com.gw.studioz.zombie.war.accessor;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class SpriteAccessor implements TweenAccessor {
	public static final int POS_XY = 1;

	public static final int CPOS_XY = 2;

	public static final int SCALE_XY = 3;

	public static final int ROTATION = 4;

	public static final int OPACITY = 5;

	public static final int TINT = 6;

	@Override
	public final int getValues(Object target, int tweenType, float[] returnValues) {
		Sprite sprite = (Sprite) target;
		switch (tweenType) {
		case POS_XY:
			returnValues[0] = sprite.getX();
			returnValues[1] = sprite.getY();
			return 2;
		case CPOS_XY:
			// The center is reported, e.g. x=100 and width=40 gives 120; setValues subtracts the
			// same half-size, so the two calls stay inverse only while the size is unchanged
			// during the tween.
			returnValues[0] = sprite.getX() + sprite.getWidth() / 2;
			returnValues[1] = sprite.getY() + sprite.getHeight() / 2;
			return 2;
		case SCALE_XY:
			returnValues[0] = sprite.getScaleX();
			returnValues[1] = sprite.getScaleY();
			return 2;
		case ROTATION:
			returnValues[0] = sprite.getRotation();
			return 1;
		case OPACITY:
			returnValues[0] = sprite.getColor().a;
			return 1;
		case TINT:
			// Only RGB is tweened here; setValues keeps alpha, so tint and opacity tweens can run
			// on the same sprite independently.
			returnValues[0] = sprite.getColor().r;
			returnValues[1] = sprite.getColor().g;
			returnValues[2] = sprite.getColor().b;
			return 3;
		// An unknown type fails only when assertions are enabled; otherwise -1 is returned.
		default:
			assert false;
			return -1;
		}
	}

	@Override
	public final void setValues(Object target, int tweenType, float[] newValues) {
		Sprite sprite = (Sprite) target;
		Color c;
		switch (tweenType) {
		case POS_XY:
			sprite.setPosition(newValues[0], newValues[1]);
			break;
		case CPOS_XY:
			sprite.setPosition(newValues[0] - sprite.getWidth() / 2, newValues[1] - sprite.getHeight() / 2);
			break;
		case SCALE_XY:
			sprite.setScale(newValues[0], newValues[1]);
			break;
		case ROTATION:
			sprite.setRotation(newValues[0]);
			break;
		case OPACITY:
			c = sprite.getColor();
			// Keeps RGB and replaces only alpha.
			c.set(c.r, c.g, c.b, newValues[0]);
			sprite.setColor(c);
			break;
		case TINT:
			c = sprite.getColor();
			c.set(newValues[0], newValues[1], newValues[2], c.a);
			sprite.setColor(c);
			break;
		default:
			assert false;
			break;
		}
	}
}
