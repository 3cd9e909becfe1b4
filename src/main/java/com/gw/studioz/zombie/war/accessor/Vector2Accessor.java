/*
 * Lets the tween engine move a libGDX Vector2 in place: getValues copies out x and y and reports 2
 * values, and setValues writes the interpolated pair back into the same vector, so anything
 * holding it sees the motion.
 */
package com.gw.studioz.zombie.war.accessor;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Vector2;

public class Vector2Accessor implements TweenAccessor {
	public static final int POS_XY = 1;

	@Override
	public final int getValues(Object target, int tweenType, float[] returnValues) {
		Vector2 position = (Vector2) target;
		switch (tweenType) {
		case POS_XY:
			returnValues[0] = position.x;
			returnValues[1] = position.y;
			return 2;
		default:
			assert false;
			return -1;
		}
	}

	@Override
	public final void setValues(Object target, int tweenType, float[] newValues) {
		Vector2 position = (Vector2) target;
		switch (tweenType) {
		case POS_XY:
			position.set(newValues[0], newValues[1]);
			break;
		default:
			assert false;
			break;
		}
	}
}
