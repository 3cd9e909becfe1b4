package com.app.core;

import com.badlogic.gdx.math.Vector2;

/**
 * Where the game's callbacks show on the screen.
 */
public final class GameCallback {
	public final Vector2 position;

	public GameCallback(Vector2 position) {
		this.position = position;
	}
}
