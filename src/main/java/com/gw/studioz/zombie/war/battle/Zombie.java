package com.gw.studioz.zombie.war.battle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.app.scene.anim.FrameAnimation;
import com.app.scene.anim.SpriteWipe;
import com.gw.studioz.zombie.war.GameAssets;

public final class Zombie {
	// States.
	private final int stateWalking = 0;
	private final int stateAttacking = 1;
	private final int stateDying = 2;
	private final int stateDead = 3;

	/** Game assets. */
	private GameAssets assets = GameAssets.instance;

	/** Type index inside GameAssets data. */
	private int typeIndex;

	/** Coins paid for a kill. */
	public int reward;

	/** Speed. */
	public float speed;

	/** Remaining health. */
	public float health;

	/** Inverse of the initial health. */
	public float damageScale;

	/** Life taken from the base per attack. */
	public float damage;

	/** Animations. */
	public FrameAnimation<Sprite>[] walkAnims = new FrameAnimation[3];

	public FrameAnimation<Sprite> deathAnim = new FrameAnimation<Sprite>(assets.zomKillAnim);
	public FrameAnimation<Sprite> decayAnim = new FrameAnimation<Sprite>(assets.zomCoinAnim);

	public Sprite frame;
	public Sprite decayFrame;
	public Sprite overlay = new Sprite();
	public Sprite tinted = new Sprite();

	/** Fade values; the zombie is dead once the first one reaches 0. */
	public float[] fadeAlphas = new float[2];

	/**
	 * This is built while fields are initialized, so it depends on assets being assigned earlier in
	 * declaration order.
	 */
	public Sprite[] corpseSprites = createSprites();

	/** Life bar sprites. */
	public SpriteWipe healthBar = new SpriteWipe(assets.zomLifeBaseBar,
			assets.zomLifeFillBar);

	/** Bounding rectangle. */
	public Rectangle bounds = new Rectangle();

	public Vector2 position = new Vector2();
	public Vector2 target = new Vector2();
	public Vector2 velocity = new Vector2();

	/** Time of the last hit. */
	public long hitTime;

	/** Minimum ms between two attacks on the base. */
	public long attackDelay = 1000L;

	public Color tint;

	public float width, height;
	public float halfWidth;
	private float halfHeight;
	public float healthBarAlpha = 1;

	private final float offsetY = 82;

	/** Current state: walking, attacking, dying or dead. */
	public int state;
	
	/** Index of the last value read from path; x,y pairs follow. */
	public int pathIndex;

	/** Set once the wait between attacks has passed. */
	public boolean canAttack;

	/** Time of the last attack on the base, compared with attackDelay. */
	public long attackTime;

	public boolean halted;
	public boolean flashing;
	private long flashStartTime;
	private Color scratchColor;
	public float[] path;

	public Zombie(int typeIndex, float speed, float health, float damage,
			int reward, float[]... paths) {
		reset(typeIndex, speed, health, damage, reward, paths);
	}

	/**
	 * Sets up a Zombie.
	 * @param typeIndex  Sprite index from GameAssets
	 * @param speed      Velocity
	 * @param health     Health
	 * @param damage     Life taken from the base per attack
	 * @param reward     Coins paid for a kill
	 * @param paths      Optional path; the first one gives start and target points
	 */
	public final void reset(int typeIndex, float speed, float health,
			float damage, int reward, float[]... paths) {
		// Initialization
		this.state = 0;
		this.typeIndex = typeIndex;

		this.reward = reward;
		this.health = health;
		// For example, health 50 gives 0.02. Health 0 gives an infinite float.
		this.damageScale = 1.0f / health;
		this.damage = damage;
		this.speed = speed;

		for (int i = 0; i < walkAnims.length; ++i) {
			walkAnims[i] = new FrameAnimation<Sprite>(
					assets.zombieFrontAnims[typeIndex][i]);
		}

		// This must come after walkAnims is filled. The size below comes from walkAnims[0]'s first frame.
		frame = walkAnims[state].getKeyFrame(0);

		overlay.set(assets.zomCoinValueSprites[typeIndex]);

		width = frame.getWidth();
		height = frame.getHeight();
		halfWidth = width / 2;
		halfHeight = height / 2;

		// With no path, position and stage keep their previous values.
		if (paths.length != 0) {
			path = paths[0];
			// A path is read as {startX, startY, targetX, targetY}, so it needs at least 4 values.
			position.set(path[0], path[1]);
			target.set(path[2], path[3]);
			updateDirection();
			pathIndex = 3;
		}

		// The rectangle is centred on position. For example, a 100x80 body at (300, 200) gives
		// (250, 160, 100, 80).
		bounds.set(position.x - halfWidth, position.y - halfHeight, width,
				height);

		hitTime = 0;

		for (int i = 0; i < fadeAlphas.length; ++i) {
			fadeAlphas[i] = 1.0f;
		}

		// Animations are restarted only when finished; a running one continues across setups.
		if (deathAnim.isAnimationFinished()) {
			deathAnim.reset();
		}

		if (decayAnim.isAnimationFinished()) {
			decayAnim.reset();
		}
	}

	private Sprite[] createSprites() {
		Sprite[] sprites = new Sprite[2];

		for (int i = 0; i < sprites.length; ++i) {
			sprites[i] = new Sprite(assets.zomAfterKillFadeSprites[i]);
		}
		return sprites;
	}

	/** Updates the flash, the wait and the dying state. */
	public final void updateState() {
		// Check flash end time
		if (flashing && (System.currentTimeMillis() - flashStartTime > 250)) {
			flashing = false;
		}

		// Check walk start time
		if (state == stateAttacking
				&& (System.currentTimeMillis() - attackTime > attackDelay)) {
			canAttack = true;
		}

		// Health below 0.1 counts as dead, so 0.05 is lethal. The state check lets the kill sound
		// and bounds shift happen only once.
		if (health < 0.1f && (state != stateDying && state != stateDead)) {
			state = stateDying;
			assets.killedSound.play();

			// Once dying, bounds move 30 left and 10 down.
			bounds.set(position.x - halfWidth - 30, position.y - halfHeight
					- 10, width, height);
		}

		if (state == stateDying) {
			if (fadeAlphas[0] <= 0) {
				state = stateDead;
			}
		}
	}

	/** Updates velocity to be oriented to target. */
	public final void updateDirection() {
		// Orientation
		if (position.x < target.x) {
			velocity.x = speed;
			velocity.y = 0;
		} else if (position.x > target.x) {
			velocity.x = -speed;
			velocity.y = 0;
		} else if (position.y < target.y) {
			velocity.y = speed;
			velocity.x = 0;
		} else if (position.y > target.y) {
			velocity.y = -speed;
			velocity.x = 0;
		}
	}

	/** Zombie hit logic. Applies damage, flash effect, etc. */
	public final void hit(float amount) {
		health -= amount;
		hitTime = System.currentTimeMillis();
		// Each hit resets the life bar to fully opaque.
		healthBarAlpha = 1;

		applyAlpha(healthBar, healthBarAlpha);

		// Start flash
		if (!flashing) {
			flashStartTime = System.currentTimeMillis();
			flashing = true;
		}
	}

	/**
	 * Both sprites get the base sprite's RGB with the given alpha, which replaces the overlay's
	 * own tint.
	 */
	public final void applyAlpha(SpriteWipe s, float alpha) {
		scratchColor = s.baseSprite.getColor();
		scratchColor.a = alpha;

		s.baseSprite.setColor(scratchColor);
		s.overlaySprite.setColor(scratchColor);
	}
}
