package com.gw.studioz.zombie.war.battle;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Circle;
import com.gw.studioz.zombie.war.GameAssets;

public final class Shockwave {
	public float dx, dy;

	public float distanceSq;

	private float posX, posY;

	private final float baseRadius = 20.0f;

	public float growthRate = 650.0f;

	private final float maxY = 600.0f;

	/** Current radius. */
	public float radius;

	public boolean finished;

	/** Bounding Circle. */
	public Circle circle;

	/** Drawn sprite. */
	public Sprite sprite;

	/**
	 * Creates a {@code Shockwave}.
	 * 
	 * @param x
	 *            start x pos
	 * @param y
	 *            start y pos
	 */
	public Shockwave(float x, float y) {
		// The constructor sets these before bounds and sprite exist; reset sets them again.
		this.radius = baseRadius;
		this.finished = false;

		circle = new Circle(x, y, 20.0f);
		sprite = GameAssets.instance.power3EllipseBomb;

		reset(x, y);
	}

	/**
	 * Plays the explode sound and puts the shockwave back at the given position.
	 * 
	 * @param x
	 *            start x pos
	 * @param y
	 *            start y pos
	 */
	public void reset(float x, float y) {
		// This also runs from the constructor, so creating a shockwave plays the explode sound too.
		GameAssets.instance.explodeSound.play();

		this.radius = baseRadius;
		this.finished = false;

		this.posX = x;
		this.posY = y;

		syncSprite();
	}

	/** Syncs the bounds and sprite with the current position and radius. */
	public void syncSprite() {
		circle.set(posX, posY, radius);

		sprite.setSize(radius * 2, radius * 2);
		sprite.setOrigin(radius, radius);
		// The sprite is centred on the position, then moved 25 right. For example, radius 20 at
		// (100, 50) gives a 40x40 sprite at (105, 30).
		sprite.setPosition(posX - radius + 25, posY - radius);
	}
}
