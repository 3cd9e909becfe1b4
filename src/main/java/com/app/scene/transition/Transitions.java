/*
 * Fade transitions that each draw one screen-sized black rectangle through a ShapeRenderer. The
 * rectangle's alpha comes from a TransitionState whose elapsed time is advanced outside these
 * classes. getProgress turns that state into a 0-to-1 fraction, which FadeOut uses as the alpha
 * and FadeIn uses as one minus the alpha.
 */
package com.app.scene.transition;

import com.app.core.Scene;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Disposable;

public final class Transitions {

	public static class Transition implements Disposable {

		public ShapeRenderer shapes = new ShapeRenderer();
		/**
		 * Read once when the transition is built, so the rectangle keeps this size for the
		 * transition's lifetime.
		 */
		public final float width = Gdx.graphics.getWidth();
		public final float height = Gdx.graphics.getHeight();
		TransitionState state = new TransitionState();
		public Transition(float duration) {
			this.state.duration = duration;
			this.state.elapsed = 0;
			this.state.done = false;
		}

		protected final float getProgress() {
			// A zero duration counts as complete at once and avoids 0/0; for example, elapsed 0.25
			// of a 0.5 duration gives 0.5.
			return (this.state.duration == 0.0F) ? 1.0F : (this.state.elapsed / this.state.duration);
		}

		public void render(Scene from, Scene to) {
		}

		@Override
		public void dispose() {
			shapes.dispose();
		}
	}

	public static final class FadeIn extends Transition {

		Color tint = new Color();

		public FadeIn(float duration) {
			super(duration);
		}

		@Override
		public final void render(Scene from, Scene to) {

			// Only the incoming scene is advanced by the frame delta before the black cover is
			// drawn.
			to.update(Gdx.graphics.getDeltaTime());
			// Alpha falls from 1 to 0; at progress 0.25 the cover is 0.75 opaque.
			this.tint.set(0.0F, 0.0F, 0.0F, 1.0F - this.getProgress());
			// Blending must be on for the alpha to take effect, and it is switched off again after
			// the draw.
			Gdx.gl.glEnable(GL20.GL_BLEND);
			shapes.setColor(tint);
			shapes.begin(ShapeRenderer.ShapeType.Filled);
			shapes.rect(0.0F, 0.0F, this.width, this.height);
			shapes.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
			Scene.afterFadeIn();
		}
	}

	public static final class FadeOut extends Transition {

		Color tint = new Color();

		public FadeOut(float duration) {
			super(duration);
		}

		@Override
		public final void render(Scene from, Scene to) {
			from.update(Gdx.graphics.getDeltaTime());
			// Alpha rises with progress, so the outgoing scene reaches full black when the
			// transition ends.
			this.tint.set(0.0F, 0.0F, 0.0F, this.getProgress());
			Gdx.gl.glEnable(GL20.GL_BLEND);
			shapes.setColor(tint);
			shapes.begin(ShapeRenderer.ShapeType.Filled);
			shapes.rect(0.0F, 0.0F, this.width, this.height);
			shapes.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
			Scene.afterFadeOut();
		}
	}
}
