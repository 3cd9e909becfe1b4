package com.app.input;

import com.app.core.GameState;
import com.app.core.Graphics;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector3;

/**
 * Gestures (tap, pan, fling) of a scene; subclasses override the ones they use. Registered with
 * the game state or attached to a scene's input, it gets input while that scene is current.
 */
public class GestureHandler extends GestureDetector.GestureAdapter {
	/** Where the gesture's touch went down, in world coordinates. */
	public final Vector3 touchPosition = new Vector3();
	private final GestureDetector detector = new GestureDetector(this);

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		Graphics.camera.unproject(touchPosition.set(x, y, 0));
		return super.touchDown(x, y, pointer, button);
	}

	public final void register(GameState state) {
		attach(state.input);
	}

	/** Adds the detector to the input once, however often it is attached. */
	public final void attach(InputMultiplexer input) {
		input.removeProcessor(detector);
		input.addProcessor(detector);
	}
}
