/*
 * Routes libGDX input events to the open layers in Scene.state.layers and then to the scene. Back,
 * escape and touch events visit layers from the last index down and stop at the first that returns
 * true, falling back to the current scene only if none does. Key up, typed, scroll and mouse-move
 * events go to every layer in index order and then to static Scene methods, whose result is
 * returned. Touch handlers first store the pointer and its world position in Graphics, which
 * layers and scene then read.
 */
package com.app.input;

import com.app.core.Graphics;
import com.app.core.LayerList;
import com.app.core.Scene;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;

public final class InputController implements InputProcessor {
	public static enum ScreenMode {
		FULLSCREEN, DM133, DM15, DM177;
	}
	
	private ScreenMode mode = ScreenMode.DM177;
	/**
	 * Fixed from the window shape at construction, so later mode changes keep the orientation the
	 * app started in.
	 */
	private boolean portrait;

	public InputController() {
		portrait = Gdx.graphics.getWidth() < Gdx.graphics.getHeight();
	}

	@Override
	public final boolean keyDown(final int keycode) {
		switch(keycode) {
			case Keys.BACK:
			case Keys.ESCAPE:
				if(Scene.state.layers != null) {
					final LayerList layers = Scene.state.layers;
					boolean hasHandler = false;
					for(int i = layers.count - 1; i >= 0; i--) {
						if(layers.layers.get(i).back()) {
							hasHandler = true;
							break;
						}
					}
					if(hasHandler) {
						return true;
					}
				}
				return Scene.state.currentScene().back();

			default:
				// F only cycles the screen mode when Scene.state.screenToggle is set; it is then
				// consumed, and layers and scene never see it.
				if(keycode == Keys.F && Scene.state.screenToggle) {
					updateDisplayMode();
					return true;
				}
				if(Scene.state.layers != null) {
					final LayerList layers = Scene.state.layers;
					for(int i = 0; i < layers.count; i++) {
						layers.layers.get(i).keyDown();
					}
				}
				Scene.keyDown();
				// Reports the key as unhandled even though layers and scene already received it.
				return false;
		}
	}

	// Switches to the next screen mode in declaration order.
	private final void updateDisplayMode() {
		// Starting from DM177, the first toggle wraps: ordinal (3 + 1) % 4 = 0 gives FULLSCREEN,
		// then DM133, DM15 and DM177 again.
		mode = ScreenMode.values()[((mode.ordinal() + 1) % ScreenMode.values().length)];
		switch(mode) {
			// Windowed modes keep a height of 480 in landscape or 700 in portrait and vary only
			// the width.
			case DM133:
				if(portrait) {
					Gdx.graphics.setWindowedMode(525, 700);
				}
				else {
					Gdx.graphics.setWindowedMode(640, 480);
				}
				break;

			case FULLSCREEN:
				// Uses the monitor's current display mode, so fullscreen keeps the desktop
				// resolution.
				Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
				break;

			case DM15:
				if(portrait) {
					Gdx.graphics.setWindowedMode(466, 700);
				}
				else {
					Gdx.graphics.setWindowedMode(720, 480);
				}
				break;

			case DM177:
				if(portrait) {
					Gdx.graphics.setWindowedMode(395, 700);
				}
				else {
					Gdx.graphics.setWindowedMode(854, 480);
				}
				break;
		}
	}

	@Override
	public final boolean touchDown(final int x, final int y, final int pointer, final int button) {
		Graphics.pointer = pointer;
		// Reads this pointer's position from Gdx.input rather than from the x and y parameters,
		// and the scene camera converts it in place into world coordinates.
		Scene.camera.unproject(Graphics.touch.set(Gdx.input.getX(pointer), Gdx.input.getY(pointer), 0.0F));
		if(Scene.state.layers != null) {
			final LayerList layers = Scene.state.layers;
			boolean hasHandler = false;
			for(int i = layers.count - 1; i >= 0; i--) {
				if(layers.layers.get(i).touchDown(pointer)) {
					hasHandler = true;
					break;
				}
			}
			if(hasHandler)
				return true;
		}

		final Scene scene = Scene.state.currentScene();
		return scene.touchDown(pointer);
	}

	@Override
	public final boolean touchUp(final int x, final int y, final int pointer, final int button) {
		Graphics.pointer = pointer;
		Scene.camera.unproject(Graphics.touch.set(Gdx.input.getX(pointer), Gdx.input.getY(pointer), 0.0F));

		if(Scene.state.layers != null) {
			final LayerList layers = Scene.state.layers;
			boolean hasHandler = false;
			for(int i = layers.count - 1; i >= 0; i--) {
				if(layers.layers.get(i).touchUp(pointer)) {
					hasHandler = true;
					break;
				}
			}
			if(hasHandler)
				return true;
		}

		final Scene scene = Scene.state.currentScene();
		return scene.touchUp(pointer);
	}

	@Override
	public final boolean touchDragged(final int x, final int y, final int pointer) {
		Graphics.pointer = pointer;
		Scene.camera.unproject(Graphics.touch.set(Gdx.input.getX(pointer), Gdx.input.getY(pointer), 0.0F));

		if(Scene.state.layers != null) {
			final LayerList layers = Scene.state.layers;
			boolean hasHandler = false;
			for(int i = layers.count - 1; i >= 0; i--) {
				if(layers.layers.get(i).touchDragged(pointer)) {
					hasHandler = true;
					break;
				}
			}
			if(hasHandler)
				return true;
		}

		final Scene scene = Scene.state.currentScene();
		return scene.touchDragged(pointer);
	}

	@Override
	public final boolean keyUp(final int keycode) {
		if(Scene.state.layers != null) {
			final LayerList layers = Scene.state.layers;
			for(int i = 0; i < layers.count; i++) {
				layers.layers.get(i).keyUp();
			}
		}
		return Scene.keyUp();
	}

	@Override
	public final boolean keyTyped(final char character) {
		if(Scene.state.layers != null) {
			final LayerList layers = Scene.state.layers;
			for(int i = 0; i < layers.count; i++) {
				layers.layers.get(i).keyTyped();
			}
		}
		return Scene.keyTyped();
	}

	@Override
	public final boolean scrolled(final float amountX, final float amountY) {
		if(Scene.state.layers != null) {
			final LayerList layers = Scene.state.layers;
			for(int i = 0; i < layers.count; i++) {
				layers.layers.get(i).scrolled();
			}
		}
		return Scene.scrolled();
	}

	@Override
	public final boolean mouseMoved(final int screenX, final int screenY) {
		if(Scene.state.layers != null) {
			final LayerList layers = Scene.state.layers;
			for(int i = 0; i < layers.count; i++) {
				layers.layers.get(i).mouseMoved();
			}
		}
		return Scene.mouseMoved();
	}
}
