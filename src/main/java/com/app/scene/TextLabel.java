package com.app.scene;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

public final class TextLabel {
	private BitmapFont font;
	private String text;
	public GlyphLayout layout;

	public float width, height;

	public Sprite icon;
	private float iconOffsetY;
	public Vector2 iconOffset;
	private float iconGap;

	public Vector2 offset = new Vector2();

	private boolean enabled = true;

	public TextLabel(final String labelText) {
		this(labelText, (byte) 0);
	}
	
	private TextLabel(final String labelText, final byte labelIconOffsetType) {
		layout = new GlyphLayout();
		// Each label builds its own default BitmapFont, used only to measure the text below.
		font = new BitmapFont();
		text = labelText;

		// Sizes before measuring; in this constructor both are 0, so the shift is minus half the
		// text size.
		final float dw = width;
		final float dh = height;

		layout.setText(font, labelText);
		width = layout.width;
		height = layout.height;
		font.dispose();

		if(icon != null) {
			iconOffset.set(width + icon.getWidth() / 2f + iconGap, -icon.getHeight() + iconOffsetY);
		}
		// Shift by half the change in size to keep the text centered.
		final float dx = (dw - width) / 2f;
		final float dy = (dh - height) / 2f;
		offset.add(dx, dy);

		if(icon != null) {
			icon.setPosition(offset.x + iconOffset.x, offset.y + iconOffset.y);
		}
	}
}
