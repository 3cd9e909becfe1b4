package com.app.scene.transition;

import com.app.core.GameState;
import com.app.core.Scene;
import com.app.scene.transition.Transitions.Transition;

import java.util.ArrayList;

/**
 * Scene that plays its transitions one after another, then replaces itself with the target scene.
 */
public final class TransitionSequence extends Scene {

	public ArrayList<Transition> transitions;
	public Scene from;
	public Scene to;
	private boolean finished;
	private int index;

	public TransitionSequence(Scene from, Scene to, ArrayList<Transition> transitions) {
		this.from = from;
		this.to = to;
		this.transitions = transitions;
		this.index = 0;
	}

	@Override
	public final void onHide() {
	}

	@Override
	public final void update(float dt) {
		// Also taken on the first update for an empty list: setScene then makes the target current
		// at once.
		if (this.index >= this.transitions.size()) {
			this.sceneManager.setScene(this.to, false);
		} else {
			Transition curTransition = this.transitions.get(this.index);
			TransitionState state = curTransition.state;
			if (!state.done) {
				state.elapsed += dt;
				// Elapsed is clamped to the duration, so this frame renders at progress exactly 1.
				if (state.elapsed >= state.duration) {
					state.elapsed = state.duration;
					state.done = true;
				}
			}
			this.transitions.get(this.index).render(this.from, this.to);
			if (this.transitions.get(this.index).state.done) {
				// A finished transition is not rendered again, so it is released here.
				this.transitions.get(this.index).dispose();
				// Advances only after rendering, so the next transition starts on the next update.
				// With 3 transitions the hand-over below fires when index becomes 2; with a single
				// one, only after it ends.
				++this.index;
				// Hand over to the target scene when the last transition starts
				if (this.index == (this.transitions.size() > 1 ? this.transitions.size() - 1 : 1)) {
					this.finished = true;
					GameState.setCurrentScene(this.to);
				}
			}
		}
	}

	@Override
	public final boolean isOpaque() {
		// These flags follow the source scene until the hand-over, then the target.
		return !this.finished ? this.from.isOpaque() : this.to.isOpaque();
	}

	@Override
	public final boolean isTransparent() {
		return !this.finished ? this.from.isTransparent() : this.to.isTransparent();
	}

	@Override
	public final boolean isPaused() {
		return !this.finished ? this.from.isPaused() : this.to.isPaused();
	}
}
