package com.app.core;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Orthographic camera over the virtual screen, origin at the bottom left.
 */
public final class Camera extends OrthographicCamera {

	public Camera() {
		setWidth(Graphics.WIDTH);
	}

	/** Shows the given width, and the height that keeps the virtual screen's aspect. */
	public final void setWidth(float width) {
		setToOrtho(false, width, width * Graphics.HEIGHT / Graphics.WIDTH);
	}
}
