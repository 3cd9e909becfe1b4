/*
 * Pairs a front and a back widget as two pages and slides the back page sideways by a fraction of
 * the front page's width. The constructor stacks both at the same spot and records the front's
 * left edge. setProgress clamps the fraction to 0..1, and placeBack moves the back page to that
 * edge plus the slide distance and offset.x.
 */
package com.app.scene;

import com.app.scene.anim.SpriteWipe;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public final class PageSlider {

	public SpriteWipe wipe;
	public Widget back;
	public Widget front;
	
	public float progress;
	public float speed = 0.05f;
	private float minProgress = 0;
	private float maxProgress = 1;
	private float frontOffset;
	private float startX;
	public Vector2 offset;

	public PageSlider(TextureRegion front, String frontLabel, TextureRegion back, String backLabel) {
		this.front = new Widget(front, frontLabel);
		this.back = new Widget(back, backLabel);
		
		this.front.setLastPosition(425f,455f);
		this.back.setLastPosition(425f,455f);
		
		// front takes the lower y and the larger height of both pages
		this.front.setBounds(this.front.position.x, this.front.position.y < this.back.position.y ? this.front.position.y
				: this.back.position.y, this.front.getBounds().width,
				this.front.getBounds().height > this.back.getBounds().height ? this.front.getBounds().height
						: this.back.getBounds().height);

		progress = 0;
		
		frontOffset = this.front.getBounds().width * progress;
		this.back.setLastPosition(this.front.getBounds().x + frontOffset, this.back.getY());
		
		startX = this.front.getBounds().x;
		offset = new Vector2();
	}
	
	private void placeBack(float amount) {
		progress = amount;

		// With a front width of 300, progress 0.5 and offset.x 0, the back page lands 150 to the
		// right of startX.
		frontOffset = this.front.getBounds().width * progress;
		frontOffset += offset.x;
		
		this.back.setLastPosition(startX + frontOffset, this.back.getLastY());
	}
	
	public final void setProgress(float amount) {
		progress = amount;
		
		progress = progress > minProgress ? progress : minProgress;
		progress = progress < maxProgress ? progress : maxProgress;
		
		placeBack(progress);
	}
}
