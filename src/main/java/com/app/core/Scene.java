package com.app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;

/**
 * One screen of the game. GameState updates and renders the running scene, gives it touch and the
 * back key, and calls show when it becomes current and hide when it stops being current.
 */
public abstract class Scene extends Graphics {

	/** The current scene: the one that gets input, and the target of a running transition. */
	public static Scene current;

	/** Input processors of this scene (gesture handlers), live while it is current. */
	public final InputMultiplexer input = new InputMultiplexer();

	/** Where the scene's own touch handlers unproject to. */
	protected com.badlogic.gdx.math.Vector3 touchPoint = Graphics.touch;

	public String transitionDirection;

	public void update(float dt) {
	}

	public void render(float dt) {
	}

	public void show() {
	}

	public void hide() {
		onHide();
	}

	public void onHide() {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void dispose() {
	}

	/** Lays the scene out again. */
	public void refresh() {
		show();
	}

	/** What the scene holds for itself alone; the shared game assets stay. */
	protected void freeResources() {
	}

	/** Called by the input controller for the back key. */
	public boolean back() {
		return isBackAllowed() && goBack();
	}

	public boolean isBackAllowed() {
		return true;
	}

	public boolean goBack() {
		return onBack();
	}

	public boolean onBack() {
		return false;
	}

	/** A pointer went down. */
	public boolean touchDown(int pointer) {
		return false;
	}

	/** A pointer was dragged. */
	public boolean touchDragged(int pointer) {
		return false;
	}

	public boolean touchUp(int pointer) {
		return false;
	}

	/** While true, GameState does not update the scene. */
	public boolean isPaused() {
		return false;
	}

	public boolean isOpaque() {
		return true;
	}

	public boolean isTransparent() {
		return false;
	}

	public boolean keepsStage() {
		return false;
	}

	public boolean isOverlayShown() {
		return false;
	}

	public boolean canPause() {
		return true;
	}

	protected final void clearScreen() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}

	public static boolean keyDown() {
		return false;
	}

	public static boolean keyUp() {
		return false;
	}

	public static boolean keyTyped() {
		return false;
	}

	public static boolean scrolled() {
		return false;
	}

	public static boolean mouseMoved() {
		return false;
	}

	/** Called on each frame of a fade-in, after the cover is drawn. */
	public static void afterFadeIn() {
	}

	/** Called on each frame of a fade-out, after the cover is drawn. */
	public static void afterFadeOut() {
	}
}
