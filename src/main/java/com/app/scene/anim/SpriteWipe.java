/*
 * Draws a base sprite and, over it, an overlay whose size and texture region are cut by a progress
 * fraction, giving a wipe along x or y. The overlay's original UV bounds are kept from
 * construction, so each draw recomputes the trimmed region from them rather than from the previous
 * frame. horizontal, reversed and shrinkMode pick which edge moves and whether the overlay grows
 * or shrinks as progress rises.
 */
package com.app.scene.anim;

import com.app.core.Graphics;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

public final class SpriteWipe {
	
	/** Determines if wiping horizontally (true) or vertically (false) */
	public boolean horizontal = true;
	public boolean reversed;
	public Sprite baseSprite;
	public Sprite overlaySprite;
	public float x,y;
	public float overlayWidth, overlayHeight;
	private float u,v,u2,v2;
	private Vector2 offset = new Vector2();
	float offsetX,offsetY;
	public float progress;
	private float scale = 1;

	/**
	 * @param base - base sprite to draw under the given overlay
	 * @param overlay - sprite drawn over the base and wiped by the progress
	 */
	public SpriteWipe(Sprite base, Sprite overlay) {
		if (overlay != null) {
			this.overlaySprite = new Sprite(overlay);
			
			overlayWidth = overlaySprite.getWidth();
			overlayHeight = overlaySprite.getHeight();

			u = overlay.getU();
			v = overlay.getV();
			u2 = overlay.getU2();
			v2 = overlay.getV2();
		}
		
		// With no base sprite, offsetX and offsetY stay 0, so the overlay is drawn at x, y.
		if (base != null) {
			this.baseSprite = new Sprite(base);
			
			// center the overlay over the base
			offsetX = this.baseSprite.getWidth() / 2 - overlayWidth / 2;
			offsetY = this.baseSprite.getHeight() / 2 - overlayHeight / 2;
		}

		shrinkMode = true;
	}
	
	/**
	 * In shrinkMode without reversed, the visible overlay is the progress fraction of its full
	 * size; the other non-reversed branches show the 1 - progress fraction instead.
	 */
	public boolean shrinkMode;
	
	public SpriteWipe(Sprite base, Sprite overlay, float scale) {
		this.overlaySprite = new Sprite(overlay);
		this.baseSprite = base != null ? new Sprite(base) : null;
		horizontal = true;

		overlayWidth = this.overlaySprite.getWidth();
		overlayHeight = this.overlaySprite.getHeight();
		
		u = this.overlaySprite.getU();
		v = this.overlaySprite.getV();
		u2 = this.overlaySprite.getU2();
		v2 = this.overlaySprite.getV2();
		
		if (base != null) {
			offsetX = this.baseSprite.getWidth() / 2 - overlayWidth / 2;
			offsetY = this.baseSprite.getHeight() / 2 - overlayHeight / 2;
		}
		
		this.scale = scale;
		
		shrinkMode = true;
	}
	
	public final void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}
	
	public final void draw(float percent) {
		progress = percent;
		
		if (baseSprite != null) {
			// just draw the button's base
			baseSprite.setPosition(x, y);
			baseSprite.draw(Graphics.batch);
		}
		
		if (overlaySprite != null) {
			if (horizontal) {
				if (!shrinkMode) {
					if (!reversed) {
						// The left edge stays put while the width shrinks to 1 - progress, and the
						// region keeps its u2 end: at progress 0.25 the region starts a quarter of
						// the way from u to u2, so the right three quarters of the image fill
						// three quarters of the width.
						overlaySprite.setBounds(x + offset.x + offsetX, y + offset.y + offsetY, overlayWidth * (1 - progress),
								overlayHeight);
						overlaySprite.setRegion((1 - progress) * u + progress * u2, v, u2, v2);
					} else {
						overlaySprite.setBounds(x + offset.x + offsetX, y + offset.y + offsetY, overlayWidth * (progress),
								overlayHeight);
						overlaySprite.setRegion(progress * u + u2 * (1 - progress), v, u2, v2);
					}
					overlaySprite.draw(Graphics.batch);
				} else {
					if (!reversed) {
						overlaySprite.setBounds(
								x + offset.x + offsetX, 
								y + offset.y+ offsetY,
								overlayWidth * (progress), 
								overlayHeight);
						
						// The u end is kept and only the right edge moves: at progress 0.25 the
						// region ends a quarter of the way to u2, matching the quarter width.
						overlaySprite.setRegion(u, v, (1 - progress) * u + progress * u2, v2);
					} else {
						overlaySprite.setBounds(
								x + offset.x + offsetX,
								y + offset.y + offsetY, 
								overlayWidth * (1 - progress),
								overlayHeight);
						// leave U alone, only the right edge moves
						overlaySprite.setRegion(u, v, progress * u + u2 * (1 - progress), v2);
					}
					overlaySprite.draw(Graphics.batch);
				}
			} else {
				if (!shrinkMode) {

					overlaySprite.setBounds(x + offset.x + offsetX,
							y + offset.y + offsetY, 
							overlayWidth,
							reversed ? overlayHeight * progress :
							overlayHeight * (1 - progress));
					
					// The V range is trimmed from its top edge by the same fraction as the height.
					overlaySprite.setRegion(u, reversed ? progress * v + v2 * (1 - progress) :
							(1 - progress) * v + v2 * progress, u2, v2);
					overlaySprite.draw(Graphics.batch);
				} else {
					// The bottom edge stays at y while the height scales; in both vertical modes
					// v2 is held and only v moves, so the kept slice of texture is always the same
					// fraction as the drawn height.
					overlaySprite.setBounds(x + offset.x + offsetX,
							y + offset.y+offsetY, overlayWidth,
							!reversed ? overlayHeight * progress :
							overlayHeight * (1 - progress));
					
					overlaySprite.setRegion(u, !reversed ? progress * v + v2 * (1 - progress) :
							(1 - progress) * v + v2 * progress, u2, v2);
					overlaySprite.draw(Graphics.batch);
				}
			}
		}
	}
}
