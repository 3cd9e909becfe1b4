package com.app.scene.transition;

/**
 * How far a transition has run.
 */
public final class TransitionState {
	public float duration;
	public float elapsed;
	public boolean done;
}
