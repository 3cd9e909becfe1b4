/*
 * Runs one battle round. It owns the hero rig (gun, hero body and headband widgets), a capped pool
 * of bullets, the falling power targets, the zombie list shared with Stage, and the life total.
 * The instance block and constructor read the player's saved power levels to size the targets, the
 * life and the freeze time, then place the overlays, targets, per-world hit triangles and rig
 * pivots. aimAndFire turns a touch point into a clamped angle, rotates the rig by the change, and
 * fires when ammo, timing and coins allow, recycling pool slots once the pool is full. drawBullets
 * renders the pool, spawnTargets re-arms powers, and canFinish and finish end the round and store
 * a letter grade.
 */
package com.gw.studioz.zombie.war.battle;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.app.core.Prefs;
import com.app.scene.Carousel;
import com.app.scene.PageSlider;
import com.app.scene.Widget;
import com.app.scene.anim.SpriteWipe;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.gw.studioz.zombie.war.GameAssets;
import com.gw.studioz.zombie.war.GameProgress;

import java.util.ArrayList;

public final class BattleScene {

    public GameAssets assets;
    public SpriteBatch batch;

    public GameListener listener;
    public TweenManager tweenManager = new TweenManager();

    /**
     * These pick the Stage, the wall background and the hit-area set, and give the slot under
     * which finish stores the grade.
     */
    public int world, level;

    public int combo;

    public Stage stage;

    /**
     * Clock that aimAndFire compares with lastShotTime. It must use the same units as
     * progress.shotIntervals.
     */
    public long currentTime;
    /**
     * Stamped with System.currentTimeMillis() by startFreeze, not with currentTime.
     */
    public long effectTime;
    public int zombieCount;
    public long messageTime;
    public long lastHitTime;

    public PageSlider levelProgress;

    public SpriteWipe healthBar;

    public ArrayList<Bullet> bullets = new ArrayList<Bullet>();
    /**
     * Pool cap. Below 20 bullets, each shot adds a new one; at 20, shots reuse slots in turn
     * through nextShotIndex.
     */
    private final int maxBullets = 20;

    public int weapon;

    public Sprite background;
    public Sprite[] hitOverlay;
    public boolean[] messages;

    public boolean baseHit;

    public int kills;
    public int powerCount;

    public long comboWindow;
    public boolean comboShown;
    public boolean frozen;

    public long freezeDuration;

    public float currentLife;
    public float lifeScale;
    public float flashAlpha;

    public Power[] powers;

    public ArrayList<Zombie> zombies = new ArrayList<Zombie>();
    public Carousel rig;
    private Widget heroActor;
    public Widget headBandActor;
    private Widget gunActor;
    private float gunHeight;
    /**
     * Reciprocal of scale, set in the constructor from stage.combinedSpawns.
     */
    public float invScale;

    public Polygon[] hitAreas;
    /**
     * Latched true by canFinish when the round can end, and set to the pause flag by setSuspended.
     */
    public boolean roundOver;

    /**
     * Decremented once per shot; aimAndFire refuses to fire at zero.
     */
    private int ammo = 100000;
    private long lastShotTime;
    private float gunWidth;
    private float maxLife;
    /**
     * Degrees from straight up, positive to the right, clamped to -68..65. aimInRange records
     * whether the clamp was needed.
     */
    private float aimAngle;
    private boolean aimInRange;
    /**
     * In powers, the groundCount type-0 slots are followed by spacing type-2 slots.
     */
    private int groundCount, spacing;
    private float scale;
    private OrthographicCamera camera;
    public GameProgress progress = GameProgress.getInstance();

    /**
     * Next pool slot to recycle once the pool is full. It wraps with modulo maxBullets, so 19 is
     * followed by 0.
     */
    private int nextShotIndex;
    /**
     * Offset from the aim pivot (x 400, 40 below the hero's y) to the touch point. aimAndFire may
     * replace it with a fixed target.
     */
    private float targetDx;
    private float targetDy;

    /**
     * Clears comboShown when the tween it is attached to fires its callback.
     */
    public TweenCallback comboCallback = new TweenCallback() {

        @Override
        public final void onEvent(int type, BaseTween<?> source) {
            if (comboShown) {
                comboShown = false;
            }
        }

    };
    public ShapeRenderer shapes;

    {
        // Relies on progress being set above. Java runs field initialisers and this block in textual
        // order, all before the constructor body.
        weapon = progress.currentGun;
        // groundCount is the level + 2. At level 1 that gives 3 ground powers plus one type-2
        // target, 4 in all.
        groundCount = progress.getPowerLevel(0, 0) + 2;
        spacing = 1;
        powerCount = groundCount + spacing;
        comboWindow = 600;
        // Freeze length grows by 200 per power level on top of 1000: level 1 gives 1200 and level
        // 3 gives 1600.
        freezeDuration = progress.getPowerLevel(0, 1) * 200L + 1000L;
        // Life gains 5 per upgrade level above 1: level 1 gives 100 and level 3 gives 110.
        this.maxLife = 100 + (progress.getPowerLevel(1, 0) - 1) * 5;
        // Multiplying life by this gives its fraction. With maxLife 110, life 55 maps to 0.5.
        lifeScale = 1 / this.maxLife;
        this.currentLife = this.maxLife;
        flashAlpha = 1;
        // Sized once, so spawnTargets only resets these objects and never adds more.
        powers = new Power[powerCount];
        hitOverlay = new Sprite[4];
        messages = new boolean[4];
    }

    public BattleScene(OrthographicCamera camera, SpriteBatch batch, int world, int level) {
        this.camera = camera;
        this.batch = batch;

        assets = GameAssets.instance;

        this.world = world;
        this.level = level;

        // Stage receives the same zombies list that canFinish and setSuspended walk.
        stage = new Stage(this.world, this.level, zombies);

        // If combinedSpawns is 0, invScale becomes Infinity, since float division does not throw.
        scale = stage.combinedSpawns;
        invScale = 1 / this.scale;

        // This is the shared per-world asset sprite, so the position is set on that shared
        // instance.
        background = assets.defendingWallSprites[world];
        background.setPosition(283, -20);

        // Uses the shared asset sprites, so the positions set below stay on them. startFreeze() swaps
        // in set 1 with its own layout.
        for (int i = 0; i < hitOverlay.length; i++) {
            hitOverlay[i] = assets.zomEffectsSprites[0][i];
        }

        hitOverlay[0].setPosition(540, 0);
        hitOverlay[1].setPosition(0, 0);
        hitOverlay[2].setPosition(0, 271);
        hitOverlay[3].setPosition(540, 271);

        // Each slot starts at x 400 shifted by (i % 3) times a random ±25, and at y 500 + 50i.
        // Slot 2 starts at x 350 or 450, y 600, and slot 3 at x 400, y 650. The Power constructor
        // leaves them all done until spawnTargets re-arms them.
        for (int i = 0; i < powerCount; i++) {

            if (i < groundCount) {
                powers[i] = new Power(
                        0,
                        400 +
                                (i % 3) *
                                        (MathUtils.randomBoolean() ? -1 : 1)
                                        * 25,
                        500 + i * 50
                );
            } else {
                powers[i] = new Power(
                        2,
                        400 +
                                (i % 3) *
                                        (MathUtils.randomBoolean() ? -1 : 1)
                                        * 25,
                        500 + i * 50
                );
            }

        }

        // The bar starts filled to currentLife, which equals maxLife at this point.
        healthBar = new SpriteWipe(
                assets.heroLifeBaseBar,
                assets.heroLifeFillBar,
                currentLife);

        // Triangles are built per world: 9 for world 0 and 6 for world 1. Other worlds leave
        // hitAreas null.
        switch (world) {
            case 0:
                hitAreas = new Polygon[9];

                hitAreas[0] = new Polygon(new float[]{380, 225, 415, 225, 420, 300});
                hitAreas[1] = new Polygon(new float[]{0, 100, 65, 100, 65, 480});
                hitAreas[2] = new Polygon(new float[]{0, 400, 350, 400, 350, 480});
                hitAreas[3] = new Polygon(new float[]{800, 100, 740, 100, 740, 480});
                hitAreas[4] = new Polygon(new float[]{800, 400, 450, 400, 450, 480});

                hitAreas[5] = new Polygon(new float[]{270, 350, 285, 350, 285, 375});
                hitAreas[6] = new Polygon(new float[]{520, 350, 530, 350, 530, 375});
                hitAreas[7] = new Polygon(new float[]{740, 320, 690, 320, 690, 400});
                hitAreas[8] = new Polygon(new float[]{60, 320, 90, 320, 90, 400});
                break;

            case 1:
                hitAreas = new Polygon[6];
                hitAreas[0] = new Polygon(new float[]{250, 233, 275, 233, 275, 350});

                hitAreas[1] = new Polygon(new float[]{200, 425, 275, 425, 275, 325});
                hitAreas[2] = new Polygon(new float[]{525, 240, 540, 240, 540, 360});
                hitAreas[3] = new Polygon(new float[]{515, 425, 590, 425, 590, 325});
                hitAreas[4] = new Polygon(new float[]{50, 200, 50, 300, 75, 300});
                hitAreas[5] = new Polygon(new float[]{0, 0, 0, 125, 100, 125});
                break;
        }

        // The rig sits at x 400, the same x from which aimAndFire measures aim and from which
        // bullets start.
        rig = new Carousel(400, 0);

        // The gun size is cached because setGunOrigin reads gunWidth and gunHeight rather than the
        // sprite passed to it.
        gunActor = new Widget(assets.haveGunSprites[weapon], "gun");
        gunActor.setLastPosition(0, 65);
        rig.addItem(gunActor);

        gunWidth = gunActor.getSprite().getWidth();
        gunHeight = gunActor.getSprite().getHeight();

        heroActor = new Widget(assets.hero, "hero");
        heroActor.setLastPosition(-5, 45);
        rig.addItem(heroActor);

        headBandActor = new Widget(assets.heroHeadBandAnim.frames[0], "heroHeadBand");
        headBandActor.setLastPosition(-42.5F, 38);
        rig.addItem(headBandActor);

        // Gun pivot offset is -(65 - 45) - 28 = -48, so the origin sits 48 below the gun sprite's
        // centre height.
        setGunOrigin(gunActor.getSprite(),
                -(gunActor.getLastPosition().y - heroActor.getLastPosition().y) - 28);

        // The hero's origin is its centre moved by +5 in x, undoing its -5 offset, and by -28 in
        // y. The gun and headband use the same -28.
        float x = -heroActor.getLastPosition().x;
        float y = -28;
        Sprite s = heroActor.getSprite();
        s.setOrigin(x + s.getWidth() / 2, y + s.getHeight() / 2);

        // Every headband frame gets the same origin: the centre plus (42.5, -(38 - 45) - 28 =
        // -21). The pivot therefore holds whichever frame is shown.
        setSpriteOrigins(assets.heroHeadBandAnim.frames,
                -headBandActor.getLastPosition().x,
                -(headBandActor.getLastPosition().y - heroActor.getLastPosition().y) - 28);

        shapes = new ShapeRenderer();
        shapes.setColor(Color.RED);

        healthBar.setPosition(55, 416);

        // Kill-progress slider. The knob is padded, and the back is shifted by offset (0, -22)
        // before progress starts at 0.
        if (levelProgress == null) {
            levelProgress = new PageSlider(assets.zomKillSliderBar, "baseSprite", assets.knob, "knob");
            levelProgress.front.setPadding(0, -15, 0);
            levelProgress.offset.set(0, -22);
            levelProgress.back.moveTo(levelProgress.back.getLastPosition().add(levelProgress.offset));
            levelProgress.setProgress(0);
        }

    }

    /**
     * Origin is the sprite centre shifted by (x, y), in the sprite's local coordinates.
     */
    private static void setSpriteOrigins(Sprite[] s, float x, float y) {
        for (int i = 0; i < s.length; i++) {
            s[i].setOrigin(s[i].getWidth() / 2 + x, s[i].getHeight() / 2 + y);
        }
    }

    /**
     * Switches the gun. Pooled bullets are retyped only for a nonzero index, so picking 0 leaves
     * existing bullets with their old type until setup reassigns it on their next shot.
     */
    public final void setWeapon(int index) {

        weapon = index;

        if (bullets.size() != 0) {
            if (weapon != 0) {
                for (int i = 0; i < bullets.size(); i++) {
                    bullets.get(i).setType(weapon);
                }
            }
        }

        // The new sprite can differ in size, so width, height, base size and origin are all
        // refreshed from it.
        gunActor.setSprite(assets.haveGunSprites[weapon]);
        gunWidth = gunActor.getSprite().getWidth();
        gunHeight = gunActor.getSprite().getHeight();

        gunActor.setBaseSize(gunWidth, gunHeight);

        setGunOrigin(gunActor.getSprite(),
                -(gunActor.getLastPosition().y - heroActor.getLastPosition().y) - 28);
    }

    /**
     * Only the cached gunWidth and gunHeight are used, so they must be updated before this call.
     */
    private void setGunOrigin(Sprite s, float y) {
        s.setOrigin(0 + gunWidth / 2, gunHeight / 2 + y);
    }

    /**
     * Grades by strictly greater fractions of maxLife. With maxLife 100, life 95 gives A, exactly
     * 90 gives B, 85 gives B and 50 gives F.
     */
    public final void finish() {
        if (currentLife > 0.9 * maxLife) {
            progress.recordLevelGrade(world, level, "A");
        } else if (currentLife > 0.8 * maxLife) {
            progress.recordLevelGrade(world, level, "B");
        } else if (currentLife > 0.7 * maxLife) {
            progress.recordLevelGrade(world, level, "C");
        } else if (currentLife > 0.6 * maxLife) {
            progress.recordLevelGrade(world, level, "D");
        } else if (currentLife > 0.5 * maxLife) {
            progress.recordLevelGrade(world, level, "E");
        } else {
            progress.recordLevelGrade(world, level, "F");
        }
    }

    /**
     * x is measured from 400 and y from 40 below the hero. atan2(dx, dy) gives degrees from
     * straight up: dx 100, dy 100 yields 45, and dx -100, dy 100 yields -45.
     */
    public final void aimAndFire(float x, float y) {

        targetDx = x - 400;
        targetDy = y - heroActor.getY() + 40;

        aimAngle = (float) Math.toDegrees(Math.atan2(targetDx, targetDy));

        if (aimAngle < -68) {
            aimAngle = -68;
            aimInRange = false;
        } else if (aimAngle > 65) {
            aimAngle = 65;
            aimInRange = false;
        } else {
            aimInRange = true;
        }

        // turn every part of the rig by the change in aim
        float rotation = -aimAngle;
        for (int i = 0; i < rig.count; i++) {
            Widget item = rig.items.get(i);
            // rig.spacing holds the rotation applied last time, so only the difference is added.
            // Going from -10 to -30 turns each item by another -20.
            item.setRotation(item.getRotation() + (rotation - rig.spacing));
        }
        rig.spacing = rotation;

        boolean fire = true;

        if (ammo > 0) {
            // A shot needs ammo, a gap of at least shotIntervals[weapon] minus the power level since
            // the last shot, and, for weapons other than 0, enough coins for the shot's cost. abs
            // counts a backwards clock as elapsed time.
            if (Math.abs(currentTime - lastShotTime) >= progress.shotIntervals[weapon] - progress.getPowerLevel(1, 1)) {
                if (weapon != 0) {
                    if (progress.totalCoins - GameProgress.getShotCost(weapon) < 0) {
                        fire = false;
                    }
                }
            } else {
                fire = false;
            }
        } else {
            fire = false;
        }

        if (fire) {

            // Out-of-range touches fire at a fixed point instead: x 300 on the right or -350 on
            // the left. The heights are 150 and 175, measured the same way as targetDy. Bullet
            // rotation still uses the clamped angle.
            if (!aimInRange) {

                if (x > 400) {
                    targetDx = 300;
                    targetDy = 150 - heroActor.getY() + 40;
                } else {
                    targetDx = -350;
                    targetDy = 175 - heroActor.getY() + 40;
                }

            }

            int type = weapon;

            Bullet b = null;

            // Under the cap, a new Bullet joins the pool. At the cap, the slot at nextShotIndex is
            // set up again even if that bullet is still flying.
            if (bullets.size() < maxBullets) {

                b = new Bullet(type, heroActor.getY() - 10, gunHeight);

                if (weapon != 0) {
                    b.setType(weapon);
                }

                if (weapon != 0) {
                    b.playAnimation();
                }

                bullets.add(b);
            } else {

                b = bullets.get(nextShotIndex);
                b.setup(type, heroActor.getY() - 10, gunHeight);

                nextShotIndex++;
                nextShotIndex %= maxBullets;

                if (weapon != 0) {
                    b.playAnimation();
                }
            }

            // Nonzero weapons charge their shot cost and store the new coin total under
            // TOTAL_COINS_COLLECTED straight away.
            if (weapon != 0) {
                progress.totalCoins -= GameProgress.getShotCost(weapon);
                Prefs.putLong("TOTAL_COINS_COLLECTED", progress.totalCoins);
            }

            // Scaling by 800 / targetDy makes the vertical speed exactly 800 for any nonzero
            // targetDy, because the two negations cancel. For example, dx 100 and dy 200 give
            // velocity (400, 800). A negative targetDy flips the x sign, and a zero targetDy gives
            // infinite components.
            float proportion = 800F / targetDy;

            float dx = -targetDx * proportion;
            float dy = -targetDy * proportion;

            dx *= -1;
            dy *= -1;

            b.velocity.set(dx, dy);
            b.actor.setRotation(-aimAngle);
            b.mainSprite.setRotation(-aimAngle);

            ammo--;
            lastShotTime = currentTime;

            if (listener != null) {
                listener.onShot();
            }

        }
    }

    /**
     * Flying bullets are drawn as their actor and impacting ones as a glow placed around the
     * actor. The tier sprite is added while it slides, and the main sprite in the bullet's first
     * instant. Spent bullets show only a sliding tier sprite.
     */
    public final void drawBullets(SpriteBatch batch) {
        int size;
        float x, y;
        size = bullets.size();

        for (int i = 0; i < size; i++) {
            Bullet b = bullets.get(i);

            if (!b.spent) {
                if (!b.impacting) {
                    b.actor.draw();
                } else {

                    // Left of x 400, the glow is shifted down-left by 30 and 28.5, each less half
                    // the bullet sprite. On the right, the shift is mirrored and also moved by
                    // (rotation + 65) * 15 / 65, which is 0 at rotation -65 and 15 at rotation 0.
                    if (b.actor.getX() < 400) {
                        x = b.actor.getX()
                                - b.glowSprite.getWidth() / 2
                                - (30 - GameAssets.instance.bulletSprites[b.type].getWidth() / 2);
                        y = b.actor.getY()
                                - b.glowSprite.getHeight() / 2
                                - (28.5F - GameAssets.instance.bulletSprites[b.type].getHeight() / 2);
                    } else {
                        x = b.actor.getX()
                                - b.glowSprite.getWidth() / 2
                                + (30 - GameAssets.instance.bulletSprites[b.type].getWidth() / 2)
                                - (b.actor.getRotation() + 65) * 15 / 65;
                        y = b.actor.getY()
                                - b.glowSprite.getHeight() / 2
                                + (28.5F - GameAssets.instance.bulletSprites[b.type].getHeight() / 2)
                                + (b.actor.getRotation() + 65) * 15 / 65;
                    }

                    b.glowSprite.setPosition(x, y);
                    b.glowSprite.draw(batch);
                }
            }

            // Drawn whether or not the bullet is spent, so the slide can finish after impact.
            if (b.tierSprite != null
                    && b.animating) {
                b.tierSprite.draw(batch);
            }

            if (!b.spent) {
                // The main sprite shows only during the first 0.1 s of flight.
                if (b.lifetime < 0.1F) {
                    b.mainSprite.draw(batch);
                }
            }

        }
    }

    public final void spawnTargets(int type, float centreX, float targetY) {
        int len;
        // Type 0 resets the ground slots and type 2 the slots from groundCount up; other types
        // change nothing. The reset powers come back active (done is false), falling to targetY.
        switch (type) {
            case 0:
                len = groundCount;
                // With centreX 300, slot 1 restarts at x 275 or 325, y 550, and falls toward
                // targetY.
                for (int i = 0; i < len; i++) {
                    powers[i].reset(
                            type,
                            centreX +
                                    (i % 3) *
                                            (MathUtils.randomBoolean() ? -1 : 1)
                                            * 25,
                            500 + i * 50,
                            targetY,
                            false);
                }
                break;

            case 2:
                len = powerCount;
                // Type-2 powers all restart at (centreX, 500), with no spread.
                for (int i = groundCount; i < len; i++) {
                    powers[i].reset(
                            type,
                            centreX,
                            500,
                            targetY,
                            false);
                }
                break;
        }
    }

    /**
     * Starts the freeze effect. It clears baseHit, switches the overlay to effect set 1 laid out
     * in 400 by 240 quarters, and restarts the flash at full alpha.
     */
    public final void startFreeze() {
        if (baseHit) {
            baseHit = false;
        }
        frozen = true;
        for (int i = 0; i < hitOverlay.length; i++) {
            hitOverlay[i] = assets.zomEffectsSprites[1][i];
        }

        hitOverlay[0].setPosition(400, 0);
        hitOverlay[1].setPosition(0, 0);
        hitOverlay[2].setPosition(0, 240);
        hitOverlay[3].setPosition(400, 240);

        flashAlpha = 1;

        // Uses wall-clock time, not currentTime, so freeze timing must compare against
        // System.currentTimeMillis().
        effectTime = System.currentTimeMillis();
    }

    /**
     * Returns true and latches roundOver only once every power is done and either the stage is
     * unfinished or every zombie is in the dead state. An empty zombie list passes.
     */
    public final boolean canFinish() {
        // Any target not done means the round is not over.
        for (int i = 0; i < powers.length; i++) {
            if (!powers[i].done) {
                return false;
            }
        }

        // While stage is not completed, every enemy is marked halted instead of being tested.
        // Once it is completed, every enemy must be in state 3.
        for (int i = 0; i < zombies.size(); i++) {

            if (stage.completed) {
                if (zombies.get(i).state != 3) {
                    return false;
                }
            } else {
                zombies.get(i).halted = true;
            }

        }

        // Assigns and returns true in one step.
        return roundOver = true;
    }

    /**
     * Pauses or resumes all powers and zombies together and copies the flag into roundOver, so
     * resuming also clears it.
     */
    public final void setSuspended(boolean v) {
        for (int i = 0; i < powers.length; i++) {
            powers[i].suspended = v;
        }

        for (int i = 0; i < zombies.size(); i++) {
            zombies.get(i).halted = v;
        }

        roundOver = v;
    }

}
