/*
 * Draws a modal rate dialog as a layer over the scene, with a dimmed backdrop, a panel and two
 * tinted buttons, and routes touch and back to them only while it shows; everything is drawn from
 * one white pixel texture.
 */
package com.app.ui.action;

import com.app.core.Graphics;
import com.app.core.Layer;
import com.app.core.Platform;
import com.app.scene.Widget;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

/**
 * The rate dialog. Yes opens the game's store page and tells the listener; no closes it, and when
 * the back key opened it, goes on as back would and leaves through the platform.
 */
public final class ActionHandler extends Layer {

	/** Told when the player agrees to rate. */
	public interface Listener {
		void onAction();
	}

	private final Platform platform;
	private final Listener listener;
	/** Set by a caller that opens the dialog from the back key. */
	public boolean fromBackKey;
	private final TextureRegion pixel;
	private final BitmapFont font = new BitmapFont();
	private final Widget yesButton, noButton;

	public ActionHandler(Platform platform, Listener listener) {
		this.platform = platform;
		this.listener = listener;
		// A 1x1 white texture, tinted through the batch colour or the sprite colour, draws the
		// backdrop, the panel and both buttons; the pixmap is disposed once the texture is made
		// from it.
		Pixmap white = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		white.setColor(Color.WHITE);
		white.fill();
		pixel = new TextureRegion(new Texture(white));
		white.dispose();
		yesButton = button(330, Color.FOREST);
		noButton = button(470, Color.FIREBRICK);
	}

	private Widget button(float x, Color color) {
		Widget button = new Widget(pixel, "rate");
		button.setBaseSize(110, 50);
		button.getSprite().setColor(color);
		button.setLastPosition(x, 200);
		button.createHighlight();
		return button;
	}

	@Override
	public void update(float deltaTime) {
		if (!visible) {
			return;
		}
		// Dims the whole virtual screen to 60 percent black, then lays the 400 by 180 panel over
		// it.
		Graphics.batch.setColor(0, 0, 0, 0.6F);
		Graphics.batch.draw(pixel, 0, 0, Graphics.WIDTH, Graphics.HEIGHT);
		Graphics.batch.setColor(0.15F, 0.15F, 0.25F, 1);
		Graphics.batch.draw(pixel, 200, 150, 400, 180);
		// Back to white so the later draws are not tinted with the panel colour.
		Graphics.batch.setColor(Color.WHITE);
		yesButton.draw();
		noButton.draw();
		font.draw(Graphics.batch, "Enjoying the game? Please rate it!", 200, 300, 400, Align.center, false);
		// A 110-wide label box starting 55 left of the button's x centres the text on that x.
		font.draw(Graphics.batch, "YES", yesButton.getX() - 55, 205, 110, Align.center, false);
		font.draw(Graphics.batch, "NO", noButton.getX() - 55, 205, 110, Align.center, false);
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (!visible) {
			fromBackKey = false;
		}
	}

	@Override
	public boolean touchDown(int pointer) {
		if (visible) {
			yesButton.touchDown(Graphics.touch.x, Graphics.touch.y, pointer);
			noButton.touchDown(Graphics.touch.x, Graphics.touch.y, pointer);
		}
		// A shown dialog claims every touch, so nothing reaches the scene under it.
		return visible;
	}

	@Override
	public boolean touchDragged(int pointer) {
		if (visible) {
			yesButton.touchDragged(Graphics.touch.x, Graphics.touch.y, pointer);
			noButton.touchDragged(Graphics.touch.x, Graphics.touch.y, pointer);
		}
		return visible;
	}

	@Override
	public boolean touchUp(int pointer) {
		if (!visible) {
			return false;
		}
		if (yesButton.touchUp(Graphics.touch.x, Graphics.touch.y, pointer)) {
			// Hiding first clears fromBackKey, so yes never leaves the game.
			setVisible(false);
			platform.openGamePage();
			listener.onAction();
		} else if (noButton.touchUp(Graphics.touch.x, Graphics.touch.y, pointer)) {
			decline();
		}
		// Touches that release neither button are still swallowed.
		return true;
	}

	/** Back while the dialog shows is a no. */
	@Override
	public boolean back() {
		boolean shown = visible;
		if (shown) {
			decline();
		}
		return shown;
	}

	private void decline() {
		// Read before setVisible(false), which clears the flag; in the other order the exit would
		// never happen.
		boolean exit = fromBackKey;
		setVisible(false);
		if (exit) {
			platform.exit();
		}
	}
}
