package com.app.core;

/**
 * Something drawn above every scene (a popup, a dialog) that gets input before the scene. It joins
 * the game state's layers when it is made. update runs each frame inside the batch and draws.
 */
public abstract class Layer {

	/** A flag the layers set with their visibility; input dispatch does not read it. */
	public static final class Input {
		public boolean enabled;

		public final void enable() {
			enabled = true;
		}

		public final void disable() {
			enabled = false;
		}
	}

	public boolean visible;
	public final Input input = new Input();

	protected Layer() {
		Graphics.state.layers.add(this);
	}

	public void update(float deltaTime) {
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void show(boolean visible) {
		setVisible(visible);
	}

	/** Lays the current scene out again, so it places what this layer shows. */
	public void refresh() {
		if (Scene.current != null) {
			Scene.current.refresh();
		}
	}

	public boolean back() {
		return false;
	}

	public boolean touchDown(int pointer) {
		return false;
	}

	public boolean touchUp(int pointer) {
		return false;
	}

	public boolean touchDragged(int pointer) {
		return false;
	}

	public void keyDown() {
	}

	public void keyUp() {
	}

	public void keyTyped() {
	}

	public void scrolled() {
	}

	public void mouseMoved() {
	}
}
