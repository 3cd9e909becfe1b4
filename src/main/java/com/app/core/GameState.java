package com.app.core;

import com.app.input.InputController;
import com.app.scene.transition.TransitionSequence;
import com.app.scene.transition.Transitions;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The libGDX application: runs one scene at a time, the layers above it, and the input that
 * reaches both through InputController.
 */
public abstract class GameState extends Graphics implements ApplicationListener {
	/** Length of each half of the fade between two scenes, in seconds. */
	public static final float FADE = 0.25F;

	public final Platform platform;
	public final LayerList layers = new LayerList();
	/** The input controller, then the current scene's own processors. */
	public final InputMultiplexer input = new InputMultiplexer();
	/** Lets F cycle the window sizes. */
	public boolean screenToggle;

	/** What is updated and rendered: the current scene, or a transition towards it. */
	private Scene running;
	private InputController controller;

	protected GameState(Platform platform) {
		this.platform = platform;
		state = sceneManager = screenManager = screens = app = this;
	}

	public abstract Scene createFirstScene();

	@Override
	public void create() {
		camera = screenCamera = new Camera();
		controller = new InputController();
		Gdx.input.setInputProcessor(input);
		Gdx.input.setCatchKey(com.badlogic.gdx.Input.Keys.BACK, true);
		setScene(createFirstScene(), false);
	}

	public final Scene currentScene() {
		return Scene.current;
	}

	/** Switches at once. */
	public final void setScene(Scene next) {
		setScene(next, false);
	}

	/** Switches with a fade out and in. */
	public final void setScreen(Scene next) {
		setScene(next, true);
	}

	/** Switches with a fade out and in. */
	public final void push(Scene next) {
		setScene(next, true);
	}

	public final void setScene(Scene next, boolean fade) {
		if (fade && Scene.current != null) {
			running = new TransitionSequence(Scene.current, next, new ArrayList<Transitions.Transition>(
					Arrays.asList(new Transitions.FadeOut(FADE), new Transitions.FadeIn(FADE))));
			return;
		}
		running = next;
		if (Scene.current != next) {
			setCurrentScene(next);
		}
	}

	/** Hides the old current scene, then shows the new one and gives it the input. */
	public static void setCurrentScene(Scene next) {
		Scene previous = Scene.current;
		if (previous != null) {
			previous.hide();
		}
		Scene.current = next;
		state.input.clear();
		state.input.addProcessor(state.controller);
		state.input.addProcessor(next.input);
		next.show();
		next.resume();
	}

	@Override
	public void render() {
		float dt = Gdx.graphics.getDeltaTime();
		Scene scene = running;
		// Under a transition the current scene is drawn first, the transition's cover over it.
		if (scene != Scene.current) {
			Scene.current.render(dt);
		}
		if (!scene.isPaused()) {
			scene.update(dt);
		}
		scene.render(dt);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		for (int i = 0; i < layers.count; i++) {
			layers.layers.get(i).update(dt);
		}
		batch.end();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
		if (Scene.current != null) {
			Scene.current.pause();
		}
	}

	@Override
	public void resume() {
		if (Scene.current != null) {
			Scene.current.resume();
		}
	}

	@Override
	public void dispose() {
		if (Scene.current != null) {
			Scene.current.dispose();
		}
		batch.dispose();
	}
}
