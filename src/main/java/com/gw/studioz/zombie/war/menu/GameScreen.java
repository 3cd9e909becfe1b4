/*
 * Runs one battle level on top of a BattleScene. Each update clamps the frame time and, only in
 * the play state, advances spawning, powers, zombie movement, base damage, bullets, messages,
 * touch input and power charging. render then draws the battle around a shakeable centre, followed
 * by the HUD and the overlay for the current state. The state integer, changed only through
 * setState, decides what update simulates, what render overlays and which buttons the touch
 * handlers serve. The battle holds this screen as its listener, so update's landing, freeze-end
 * and round-end events come back here. The round-end handler saves unlocked progress to Prefs and
 * switches to results; buttons there leave for ShopScreen or LevelSelectScreen.
 */
package com.gw.studioz.zombie.war.menu;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.app.core.GameSettings;
import com.app.core.Geometry;
import com.app.core.Scene;
import com.app.core.Prefs;
import com.app.services.Services;
import com.app.scene.AnchoredWidget;
import com.app.scene.PageSlider;
import com.app.scene.Widget;
import com.app.scene.anim.SpriteWipe;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.gw.studioz.zombie.war.GameAssets;
import com.gw.studioz.zombie.war.GameProgress;
import com.gw.studioz.zombie.war.accessor.SpriteAccessor;
import com.gw.studioz.zombie.war.accessor.Vector2Accessor;
import com.gw.studioz.zombie.war.battle.BattleScene;
import com.gw.studioz.zombie.war.battle.Bullet;
import com.gw.studioz.zombie.war.battle.GameListener;
import com.gw.studioz.zombie.war.battle.Power;
import com.gw.studioz.zombie.war.battle.Shockwave;
import com.gw.studioz.zombie.war.battle.Stage;
import com.gw.studioz.zombie.war.battle.Zombie;
import com.gw.studioz.zombie.war.platform.AudioSettings;

import java.util.Collections;

/**
 * Serves as both the scene and the battle's listener. The constructor sets game.listener to this,
 * and update then reaches onPowerLanded, onFreezeEnded and onRoundFinished through game.listener,
 * all within the same frame.
 */
public final class GameScreen extends Scene implements GameListener {
    /**
     * Values held by state. update only simulates in MODE_PLAY. render, onBack and the touch
     * handlers switch on these values to choose overlays and buttons. isOverlayShown is true only
     * for MODE_PAUSED and MODE_RESULTS.
     */
    private static final int MODE_NOTICE = 0;
    private static final int MODE_PLAY = 1;
    private static final int MODE_PAUSED = 2;
    private static final int MODE_RESULTS = 3;
    /**
     * The two pointer indices that primaryPointer and otherPointer flip between. Only touch
     * pointers 0 and 1 ever aim or fire.
     */
    private static final int TOUCH_LEFT = 0;
    private static final int TOUCH_RIGHT = 1;
    /**
     * Indices shared by powerButtons, powerBars and charges. SLOT_POWER2 (index 1) fires on a tap
     * and is rearmed by onFreezeEnded. Indices 0 and 2 are dragged onto the field and dropped.
     */
    private static final int SLOT_POWER1 = 0;
    private static final int SLOT_POWER2 = 1;
    private static final int SLOT_POWER3 = 2;
    /**
     * Horizontal spacing between power slots. Slot 2 gets a button at x 42 + 2*93 = 228, a bar at
     * 19 + 186 = 205 and a light at 186.
     */
    private static final int SLOT_STEP = 93;

    private final GameAssets assets = GameAssets.instance;
    private final GameProgress progress = GameProgress.getInstance();
    /**
     * Runs only the screen-shake timelines. It is advanced in update's play branch, so a shake
     * stops while the game is paused or showing results.
     */
    private final TweenManager effects = new TweenManager();

    private final Widget[] powerButtons = new Widget[3];
    private final SpriteWipe[] powerBars = new SpriteWipe[3];

    private final int slotA = 0;
    private final int slotB = 1;
    private final int slotC = 2;
    private final int slotD = 3;

    private int primaryPointer = 1;
    private int otherPointer;
    private int activePointer;
    private int state;
    /**
     * False after slot 1 fires, until onFreezeEnded.
     */
    private boolean powerOneReady = true;
    /**
     * Charge per slot, starting at 0. update adds 0.001 each frame while the value is below 1, and
     * render draws it as the bar fill. A value of 1 or more marks the slot ready; using the power
     * sets it back to 0.
     */
    private float[] charges = new float[3];
    /**
     * world is the mode passed to the constructor. level runs up to 7, which onRoundFinished and
     * the next buttons treat as the last level of a world.
     */
    private int world;
    private int level;
    /**
     * Set by onRoundFinished. The results overlay reads it to choose between the completed and
     * failed titles.
     */
    private boolean won;
    private BattleScene game;

    //screen specific buttons
    private Widget closeButton;
    private Widget pauseButton;
    private Widget resumeButton;
    private Widget retryButton;
    private Widget menuButton;
    private Widget nextButton;
    private Widget gunChangeLeftButton;
    private Widget gunChangeRightButton;
    private Widget rateButton;
    private Widget moreGamesButton;
    /**
     * Non-null only while a power is being dragged. Its name ends with an underscore and the slot
     * number, which update parses on release to find the slot.
     */
    private AnchoredWidget dragElement;

    /**
     * -1 means no drag is in progress. Otherwise it is the pointer index that started the drag,
     * and it blocks new drags and pointer reassignment until the drop.
     */
    int dragPointer = -1;

    /**
     * Point the battle is drawn around. render offsets the background and map decoration by centre
     * minus (400, 240), so a shake of one pixel moves them one pixel.
     */
    private Vector2 centre = new Vector2(400, 240);
    /**
     * The tween engine's default callback trigger is completion, so this runs when a shake
     * timeline ends and clears effectPlayed, which lets the next landing shake again.
     */
    TweenCallback effectListener = new TweenCallback() {
        @Override
        public final void onEvent(int type, BaseTween<?> source) {
            if (effectPlayed)
                effectPlayed = false;
        }
    };

    /**
     * Centred at (400, 240) in the constructor. Every touch position is converted to world units
     * through its unproject before any hit test.
     */
    private OrthographicCamera camera = new OrthographicCamera(WIDTH, HEIGHT);
    /**
     * rightTouch is the aim point of activePointer. powerTouch is the point of the pointer being
     * tested against the power buttons, or of dragPointer during a drag; touchDragged places
     * dragElement at it.
     */
    private Vector3 rightTouch;
    private Vector3 powerTouch;

    /**
     * Disposed in onHide together with the battle's own ShapeRenderer.
     */
    ShapeRenderer shapes;

    /**
     * mode is stored as world. Only world 0, level 0 opens on the help notice; every other level
     * starts in play. The state is set before the BattleScene exists, so setState's refresh runs
     * before game is assigned.
     */
    public GameScreen(final int mode, final int level) {

        this.camera.position.set(400, 240, 0);
        this.camera.update();

        this.touchPoint = new Vector3();
        this.rightTouch = new Vector3();
        this.powerTouch = new Vector3();

        this.world = mode;
        this.level = level;

        if (world == 0 && level == 0)
            setState(MODE_NOTICE);
        else
            setState(MODE_PLAY);

        // The battle shares this screen's camera and inherited batch, and the listener is attached
        // straight after construction, so battle events reach this screen from its first update.
        game = new BattleScene(camera, batch, world, level);
        game.listener = this;

        closeButton = new Widget(assets.gameCloseButton, "closeButton");
        closeButton.placeAt(760, 40);
        closeButton.createHighlight();

        pauseButton = new Widget(assets.gamePauseButton, "pauseButton");
        pauseButton.placeAt(750, 450);
        pauseButton.createHighlight();

        resumeButton = new Widget(assets.gameResumeButton, "resumeButton");
        resumeButton.setLastPosition(400, 260);
        resumeButton.createHighlight();

        retryButton = new Widget(assets.gameRetryButton, "retryButton");
        retryButton.setLastPosition(315, 200);
        retryButton.createHighlight();

        menuButton = new Widget(assets.gameMenuButton, "menuButton");
        menuButton.setLastPosition(400, 200);
        menuButton.createHighlight();

        nextButton = new Widget(assets.gameNextButton, "nextButton");
        nextButton.setLastPosition(485, 200);
        nextButton.createHighlight();

        gunChangeLeftButton = new Widget(assets.gunChangeButton, "gunChangeBLeft");
        gunChangeLeftButton.flipHorizontal();
        gunChangeLeftButton.setLastPosition(312, 20);
        gunChangeLeftButton.createHighlight();

        gunChangeRightButton = new Widget(assets.gunChangeButton, "gunChangeBRight");
        gunChangeRightButton.setLastPosition(480, 20);
        gunChangeRightButton.createHighlight();

        // Slots where progress.isPowerUnset is true show the lock sprite at y 30. Unlocked slots
        // show their default sprite at y 38, or at y 53 for slot 2. Every slot gets a bar at y 61
        // whether locked or not.
        for (int i = SLOT_POWER1; i < powerButtons.length; i++) {
            if (progress.isPowerUnset(i)) {
                powerButtons[i] = new Widget(assets.powerLock, "powerTypeOnScreen" + i);
                powerButtons[i].setLastPosition(42 + i * SLOT_STEP, 30);
            } else {
                powerButtons[i] = new Widget(assets.powerDefaultSprites[i], "powerTypeOnScreen" + i);
                if (i == SLOT_POWER3) {
                    powerButtons[i].setLastPosition(42 + i * SLOT_STEP, 53);
                } else {
                    powerButtons[i].setLastPosition(42 + i * SLOT_STEP, 38);
                }
            }
            powerBars[i] = new SpriteWipe(assets.powerBaseBar, assets.powerFillBar);
            powerBars[i].setPosition(19 + (i * SLOT_STEP), 61);
        }

        // When rating is disabled rateButton stays null. render and every touch handler check it
        // for null before use.
        if (!GameSettings.rateDisabled) {
            rateButton = new Widget(assets.rateDefault, "rate");
            rateButton.flipHorizontal();
            rateButton.placeAt(725, 225);
            rateButton.setHighlight(assets.rateClicked);
        }
        moreGamesButton = new Widget(assets.moreGamesDefault, "more_games");
        moreGamesButton.setLastPosition(75, 225);
        moreGamesButton.setHighlight(assets.moreGamesClicked);

        // Red is set once here and never changed in this class.
        shapes = new ShapeRenderer();
        shapes.setColor(Color.RED);

    }

    /** The screen is not shown again once hidden, so its shape renderers are released. */
    @Override
    public void onHide() {
        shapes.dispose();
        game.shapes.dispose();
    }

    /**
     * Pauses only from MODE_PLAY; other states ignore the call.
     */
    @Override
    public final void pause() {
        if (state == MODE_PLAY) {
            setState(MODE_PAUSED);
        }
    }

    /**
     * Set while a shake runs, so landings that overlap a running shake do not start a second
     * timeline on the same centre.
     */
    private boolean effectPlayed;

    @Override
    public final void onPowerLanded() {
        if (!effectPlayed) {
            effectPlayed = true;
            // screen shake: reset the centre, then jiggle it around by one pixel
            Timeline seq = Timeline.createSequence().push(Tween.set(centre, Vector2Accessor.POS_XY).target(400, 240));
            Tween shake = Tween.to(centre, Vector2Accessor.POS_XY, 0.25f).target(400, 240)
                    .waypoint(400 + 1, 240 - 1)
                    .waypoint(400 - 1, 240 + 1)
                    .waypoint(400 + 1, 240 + 1)
                    .waypoint(400 - 1, 240 - 1);
            shake.ease(Linear.INOUT);
            // push returns the same timeline, so pan and seq are one object; the callback and
            // start apply to the whole sequence.
            Timeline pan = seq.push(shake);
            pan.setCallback(effectListener);
            pan.start(effects);
        }

    }

    @Override
    public final void onFreezeEnded() {
        powerOneReady = true;
        powerButtons[SLOT_POWER2].setSprite(assets.powerDefaultSprites[SLOT_POWER2]);
    }


    /**
     * Called when a round ends; completed is true on a win. A win unlocks progress first. The
     * screen then shows results and opens the rate action, an ad or an interstitial.
     */
    @Override
    public final void onRoundFinished(final boolean completed) {
        this.won = completed;
        //programmatically unlock levels upon winning
        if (won) {
            // Winning level 7 unlocks the next world; winning any other level unlocks the next
            // level of this world. Each branch does this only when the target is not already
            // unlocked according to progress.
            if (level == 7) {
                if (!progress.isModeUnlocked(world + 1)) {
                    // For world 0, unlockedModes becomes 2 after the pre-increment. If that is at
                    // least maxUnlockedMode, the maximum rises by one, is capped at 1 and is saved
                    // under MAX_UN_MODE.
                    int unlockedModes = world + 1;
                    if (++unlockedModes >= progress.maxUnlockedMode) {
                        progress.maxUnlockedMode++;
                        if (progress.maxUnlockedMode > 1) {
                            progress.maxUnlockedMode = 1;
                        }
                        Prefs.putInt("MAX_UN_MODE", progress.maxUnlockedMode);
                    }
                }
            } else {
                if (!progress.isLevelUnlocked(world, level + 1)) {
                    // For level 3, nextLevel is 4. If 5 is at least maxLevelPerMode[world], that
                    // maximum rises by one, is capped at 7 and is saved under MAX_UN_LEVEL_ plus
                    // the world. The current level is then set to 4.
                    int nextLevel = level + 1;
                    if (nextLevel + 1 >= progress.maxLevelPerMode[world]) {
                        progress.maxLevelPerMode[world]++;
                        if (progress.maxLevelPerMode[world] > 7) {
                            progress.maxLevelPerMode[world] = 7;
                        }
                        Prefs.putInt("MAX_UN_LEVEL_" + world, progress.maxLevelPerMode[world]);
                        progress.setCurrentLevel(world, nextLevel);
                    }
                }
            }
        }
        // The busted sound and the switch to results happen for wins and losses alike.
        assets.bustedSound.play();
        setState(MODE_RESULTS);
        AudioSettings audio = progress.audioSettings;
        // completions is read before this increments it, and each branch increments it exactly
        // once. With canRate(), counts 1, 4 and 7 open the rate action. Counts 6, 9 and 12 show an
        // ad. All other counts request the interstitial at interstitialIndex and move it on.
        if (GameProgress.canRate() && ((GameSettings.completions % 3) == 1)) {
            GameProgress.incrementCompletion();
            GameAssets.instance.actionHandler.show(true);
        } else if (GameSettings.completions > 3 && ((GameSettings.completions % 3) == 0)) {
            GameProgress.incrementCompletion();
            AudioSettings.setAdVisible(true);
        } else {
            GameProgress.incrementCompletion();
            audio.platform.requestInterstitial(audio.interstitialIndex);
            audio.interstitialIndex++;
        }
    }

    @Override
    public final void onShot() {
        assets.gunSound.play();
    }

    @Override
    public final void update(final float delta) {

        float step = delta;
        // Caps step at 0.1 s, so a half-second stall moves zombies and bullets by at most 0.1 s of
        // velocity.
        if (step > 0.1f) {
            step = 0.1f;
        }

        // touchPoint is recomputed every frame from the first pointer, in every state; the touch
        // handlers recompute it again for themselves.
        camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
        switch (state) {
            case MODE_NOTICE:
                break;
            case MODE_PLAY: {

                // The battle's own tweens, such as the combo pulse, advance only here, so they
                // stop outside play.
                game.currentTime = System.currentTimeMillis();
                game.tweenManager.update(step);

                // spawn zombies
                Stage stage = game.stage;
                // lastSpawn and timeLimit are in milliseconds, so spawning is paced by wall-clock
                // time, not by step.
                if (System.currentTimeMillis() - stage.lastSpawn > stage.timeLimit) {
                    // MathUtils.random(int) includes its bound, so any index from 0 to
                    // spawnSlots.length - 1 can be picked.
                    stage.currentType = MathUtils.random(stage.spawnSlots.length - 1);
                    // spawnCounts is indexed by the position in spawnSlots, but spawnQuotas is
                    // indexed by the type value itself. When the picked type is at its limit, this
                    // frame spawns nothing and the next frame makes a new random pick.
                    if (stage.spawnCounts[stage.currentType] < stage.spawnQuotas[stage.spawnSlots[stage.currentType]]) {
                        // New zombie objects are only created while the phase is INITIAL and fewer
                        // than 20 have spawned. Past that, and in the FINAL phase, a spawn can
                        // only reuse a zombie in state 3. If none is in state 3, nothing spawns
                        // and elapsedTime stays unchanged, so the attempt repeats next frame.
                        if (stage.spawned < 20 && stage.phase == Stage.Phase.INITIAL) {
                            int type = stage.spawnSlots[stage.currentType];
                            stage.zombies.add(new Zombie(type, stage.spawnSpeeds[type], stage.healths[type],
                                    stage.damages[type], stage.rewards[type],
                                    new float[][]{stage.obstacles[MathUtils.random(stage.obstacleCount - 1)]}));
                            stage.spawnCounts[stage.currentType]++;
                            stage.spawned++;
                            stage.lastSpawn = System.currentTimeMillis();
                        } else if (stage.spawned < stage.totalSpawns) {
                            // reuse a removed zombie
                            for (int i = 0; i < stage.zombies.size(); i++) {
                                if (stage.zombies.get(i).state == 3) {
                                    int type = stage.spawnSlots[stage.currentType];
                                    stage.zombies.get(i).reset(type, stage.spawnSpeeds[type], stage.healths[type],
                                            stage.damages[type], stage.rewards[type],
                                            new float[][]{stage.obstacles[MathUtils.random(stage.obstacleCount - 1)]});
                                    stage.spawnCounts[stage.currentType]++;
                                    stage.spawned++;
                                    stage.lastSpawn = System.currentTimeMillis();
                                    break;
                                }
                            }
                        }
                        // Re-sorts with stage.depthOrder after every spawn attempt that passed the
                        // quota check. render draws walking zombies in reverse list order.
                        Collections.sort(stage.zombies, stage.depthOrder);
                    }
                }
                // The initial wave ends once every planned zombie has spawned and none is in state
                // 0 or 1. Null entries are skipped. The stage then switches to FINAL with a
                // freshly computed count.
                if (stage.spawned == stage.totalSpawns && stage.phase != Stage.Phase.FINAL) {
                    boolean waveCleared = true;
                    for (int i = 0; i < stage.zombies.size(); i++) {
                        if (stage.zombies.get(i) != null && stage.zombies.get(i).state < 2) {
                            waveCleared = false;
                            break;
                        }
                    }
                    if (waveCleared) {
                        stage.phase = Stage.Phase.FINAL;
                        stage.totalSpawns = 0;
                        stage.computeSpawns();
                        // spawned restarts at zero, so the final wave is counted against
                        // stage.totalSpawns afresh.
                        stage.spawned = 0;
                    }
                } else if (stage.phase == Stage.Phase.FINAL && stage.spawned == stage.totalSpawns) {
                    boolean waveCleared = true;
                    for (int i = 0; i < stage.zombies.size(); i++) {
                        if (stage.zombies.get(i) != null && stage.zombies.get(i).state < 2) {
                            waveCleared = false;
                            break;
                        }
                    }
                    if (waveCleared) {
                        stage.completed = true;
                    }
                }

                // The zombie, message and touch code below loops up to this cached count rather
                // than the list size.
                game.zombieCount = game.zombies.size();

                // powers
                for (int i = 0; i < game.powerCount; i++) {
                    Power power = game.powers[i];
                    if (!power.done) {
                        if (power.falling && power.sprite.getY() <= power.targetY) {
                            GameAssets.instance.explodeSound.play();
                            power.falling = false;
                            power.exploding = true;
                            power.landed = true;
                        }
                        if (power.exploding) {
                            if (power.explosion.isAnimationFinished()) {
                                power.explosion.reset();
                                power.exploding = false;
                                if (power.type == 0) {
                                    power.done = true;
                                }
                            }
                            if (power.type == 2 && !power.waving) {
                                power.waving = true;
                            }
                        }
                        if (power.waving) {
                            // The shockwave is created on the first waving frame and later reset
                            // in place at the power's position, so each power keeps one Shockwave
                            // object.
                            if (power.shockwave == null) {
                                power.shockwave = new Shockwave(power.position.x, power.position.y);
                            } else if (power.shockwave.finished) {
                                power.shockwave.reset(power.position.x, power.position.y);
                            }
                            if (!power.suspended) {
                                Shockwave wave = power.shockwave;
                                if (!wave.finished) {
                                    // The wave grows by range per second of step and finishes
                                    // at radius 600. A finished wave then marks the power done.
                                    wave.radius += wave.growthRate * step;
                                    wave.syncSprite();
                                    if (wave.radius >= 600.0F) {
                                        wave.finished = true;
                                    }
                                }
                            }
                            if (power.shockwave.finished) {
                                power.explosion.reset();
                                power.exploding = false;
                                power.waving = false;
                                power.done = true;
                            }
                        }
                        // Falling adds velocity once per frame, not scaled by step. Type 0's
                        // damage box spans from one sprite width left of the sprite to two widths
                        // right of it. Type 2's box covers the field from (10, 10) to (790, 470).
                        if (power.falling) {
                            power.position.add(power.velocity.x, power.velocity.y);
                            switch (power.type) {
                                case 0:
                                    power.bounds.set(power.sprite.getX() - power.sprite.getWidth(),
                                            power.sprite.getY() - power.sprite.getHeight() / 4.0F,
                                            power.sprite.getWidth() * 3.0F, power.sprite.getHeight());
                                    break;
                                case 2:
                                    power.bounds.set(10.0F, 10.0F, 780.0F, 460.0F);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // Damage is dealt every frame the power is exploding, and only to zombies in
                    // state 0 or 1. Type 0 deals 1.0 per frame to every zombie whose bounds
                    // overlap its box; other types test against the shockwave circle while not
                    // done.
                    if (power.exploding) {
                        for (int j = 0; j < game.zombieCount; j++) {
                            Zombie zombie = game.zombies.get(j);
                            if (zombie != null && zombie.state < 2) {
                                if (power.type == 0) {
                                    if (Geometry.overlaps(zombie.bounds, power.bounds)) {
                                        zombie.hit(1.0F);
                                    }
                                } else if (!power.done) {
                                    // circle / rectangle intersection
                                    Shockwave wave = power.shockwave;
                                    Rectangle bounds = zombie.bounds;
                                    // wave.dx and wave.dy are the distances from the circle's
                                    // centre to the centre of the zombie's bounds on each axis,
                                    // stored on the shared Shockwave for the test below.
                                    wave.dx = Math.abs(wave.circle.x - (bounds.x + bounds.width / 2.0F));
                                    wave.dy = Math.abs(wave.circle.y - (bounds.y + bounds.height / 2.0F));
                                    boolean inside;
                                    // dx and dy are taken from the zombie's centre. Reject
                                    // when the distance on either axis exceeds the half
                                    // extent plus the radius. Accept when it is within the half
                                    // width or the half height. Otherwise compare the squared
                                    // distance to the nearest corner with the radius squared. For
                                    // dx 30, width 20, dy 25, height 30 and radius 25: (30-10)² +
                                    // (25-15)² = 500 ≤ 625, so it is inside.
                                    if (!(wave.dx > bounds.width / 2.0F + wave.circle.radius)
                                            && !(wave.dy > bounds.height / 2.0F + wave.circle.radius)) {
                                        if (wave.dx <= bounds.width / 2.0F) {
                                            inside = true;
                                        } else if (wave.dy <= bounds.height / 2.0F) {
                                            inside = true;
                                        } else {
                                            float cornerX = (wave.dx - bounds.width / 2.0F) * (wave.dx - bounds.width / 2.0F);
                                            float cornerY = wave.dy - bounds.height / 2.0F;
                                            wave.distanceSq = (wave.dy - bounds.height / 2.0F) * cornerY + cornerX;
                                            inside = wave.distanceSq <= wave.circle.radius * wave.circle.radius;
                                        }
                                    } else {
                                        inside = false;
                                    }
                                    if (inside) {
                                        // Shockwave damage is 0.01 per frame times
                                        // getPowerLevel(0, 2). A value of 3 gives 0.03 per
                                        // frame; 0 deals none.
                                        zombie.hit(0.01F * game.progress.getPowerLevel(0, 2));
                                    }
                                }
                                // Power kills credit the bare reward, with no world multiplier,
                                // whenever health is below 0.1 at this check.
                                if (zombie.health < 0.1F) {
                                    game.progress.addCoins((long) zombie.reward);
                                    game.kills++;
                                }
                            }
                        }
                    }
                    // landed lasts a single frame, so each landing calls onPowerLanded exactly
                    // once.
                    if (power.landed) {
                        game.listener.onPowerLanded();
                        power.landed = false;
                    }
                }

                // The freeze ends freezeDuration ms after effectTime. onFreezeEnded then rearms slot
                // 1.
                if (game.frozen && System.currentTimeMillis() - game.effectTime > game.freezeDuration) {
                    game.frozen = false;
                    game.listener.onFreezeEnded();
                }

                // move zombies along their paths
                for (int i = 0; i < game.zombieCount; i++) {
                    if (game.zombies.get(i) != null) {
                        if (!game.frozen) {
                            Zombie zombie = game.zombies.get(i);
                            if (zombie.state != 2 && zombie.state != 3 && !zombie.flashing) {
                                moveZombie:
                                {
                                    // Positions are compared after truncation to whole units. Only
                                    // one axis is tested: x when velocity.y is 0, otherwise y.
                                    if ((int) zombie.position.x != (int) zombie.target.x
                                            || (int) zombie.position.y != (int) zombie.target.y) {
                                        boolean moving;
                                        if (zombie.velocity.y == 0.0F) {
                                            if (zombie.velocity.x > 0.0F) {
                                                // The test looks one hundredth of the velocity
                                                // ahead. With velocity.x 50, x 99.8 and target 100,
                                                // int(100.3) = 100 is not below 100, so the zombie
                                                // stops moving and takes the path step below.
                                                moving = (int) (zombie.position.x + zombie.velocity.x * 0.01F) < (int) zombie.target.x;
                                            } else {
                                                moving = (int) (zombie.position.x - zombie.velocity.x * 0.01F) > (int) zombie.target.x;
                                            }
                                        } else if (zombie.velocity.y > 0.0F) {
                                            moving = (int) (zombie.position.y + zombie.velocity.y * 0.01F) < (int) zombie.target.y;
                                        } else {
                                            moving = (int) (zombie.position.y - zombie.velocity.y * 0.01F) > (int) zombie.target.y;
                                        }
                                        if (moving) {
                                            // A zombie still short of its target moves by velocity
                                            // times step and skips the path step through the
                                            // labelled break.
                                            zombie.position.add(zombie.velocity.x * step, zombie.velocity.y * step);
                                            break moveZombie;
                                        }
                                    }
                                    // path holds flat x,y pairs. Each step snaps to the reached
                                    // target, reads the next pair at pathIndex + 1 and + 2, and
                                    // advances pathIndex by 2. With length 6, pathIndex goes 1, 3,
                                    // 5; at 5 the second branch sets state 1 once the zombie is on
                                    // its last target.
                                    if (zombie.pathIndex != zombie.pathIndex + 1 && zombie.pathIndex < zombie.path.length - 1) {
                                        zombie.position.set(zombie.target);
                                        zombie.target.set(zombie.path[++zombie.pathIndex], zombie.path[++zombie.pathIndex]);
                                        zombie.updateDirection();
                                    } else if (zombie.pathIndex + 1 == zombie.path.length
                                            && (int) zombie.position.x == (int) zombie.target.x
                                            && (int) zombie.position.y == (int) zombie.target.y) {
                                        zombie.state = 1;
                                    }
                                }
                                // Bounds follow the position after any move, offset by halfWidth and
                                // 41 units down.
                                zombie.bounds.set(zombie.position.x - zombie.halfWidth, zombie.position.y - 41.0F,
                                        zombie.width, zombie.height);
                            }
                            // Runs for every non-null zombie each unfrozen frame, including dying
                            // ones, after any move.
                            zombie.updateState();
                            // A zombie attacks only in state 1 with finished set. finished is
                            // cleared here after every hit.
                            if (game.zombies.get(i).state == 1 && game.zombies.get(i).canAttack) {
                                // The first attack of a streak sets baseHit, loads the hit overlay
                                // sprites and stamps effectTime, which also restarts the blink
                                // timing. Every attack then subtracts the zombie's damage from
                                // currentLife.
                                if (!game.baseHit) {
                                    game.baseHit = true;
                                    for (int j = 0; j < game.hitOverlay.length; j++) {
                                        game.hitOverlay[j] = game.assets.zomEffectsSprites[0][j];
                                    }
                                    game.effectTime = System.currentTimeMillis();
                                }
                                game.currentLife -= game.zombies.get(i).damage;
                                Zombie attacker = game.zombies.get(i);
                                int upgrade = game.progress.getPowerLevel(1, 2);
                                if (upgrade != 0) {
                                    // waitDuration becomes 1000 ms plus 100 ms per level, so a
                                    // level of 3 gives 1300 ms. A level of 0 leaves waitDuration
                                    // unchanged.
                                    attacker.attackDelay = upgrade * 100 + 1000L;
                                }
                                // Stamps the attack time and clears canAttack, so the same zombie
                                // does not deal damage again on the next frame.
                                attacker.attackTime = System.currentTimeMillis();
                                attacker.canAttack = false;
                            }
                        } else {
                            game.zombies.get(i).updateState();
                        }
                    }
                }
                // baseHit is cleared only when the scan reaches the last index without meeting a
                // zombie in state 1, that is, when no zombie is attacking any longer.
                for (int i = 0; i < game.zombieCount; i++) {
                    if (game.baseHit && game.zombies.get(i) != null) {
                        if (game.zombies.get(i).state == 1) {
                            break;
                        }
                        if (i == game.zombieCount - 1) {
                            game.baseHit = false;
                        }
                    }
                }
                // blink the damage overlay
                if (game.baseHit && System.currentTimeMillis() - game.effectTime > 500L) {
                    if (game.flashAlpha == 0.1F) {
                        game.flashAlpha = 1.0F;
                    } else if (game.flashAlpha == 1.0F) {
                        game.flashAlpha = 0.1F;
                    }
                    game.effectTime = System.currentTimeMillis();
                }

                // bullets blocked by barriers
                for (int i = 0; i < game.bullets.size(); i++) {
                    if (!game.bullets.get(i).spent) {
                        for (int j = 0; j < game.hitAreas.length; j++) {
                            if (Geometry.overlaps(game.hitAreas[j].getBoundingRectangle(), game.bullets.get(i).actor.getBounds())) {
                                game.bullets.get(i).impacting = true;
                                break;
                            }
                        }
                    }
                }
                // The size is read once, so bullets added to the list during this loop wait until
                // the next frame.
                int size = game.bullets.size();
                for (int i = 0; i < size; i++) {
                    Bullet bullet = game.bullets.get(i);
                    if (!bullet.spent) {
                        if (!bullet.impacting) {
                            // Moving bullets advance by velocity times step. They are spent once x
                            // leaves 0 to WIDTH or y leaves 0 to HEIGHT.
                            float dx = bullet.velocity.x * step;
                            float dy = bullet.velocity.y * step;
                            bullet.actor.translate(dx, dy);
                            bullet.lifetime += step;
                            if (bullet.actor.getX() < 0.0F || bullet.actor.getX() > WIDTH) {
                                bullet.spent = true;
                            }
                            if (bullet.actor.getY() < 0.0F || bullet.actor.getY() > HEIGHT) {
                                bullet.spent = true;
                            }
                        } else if (bullet.impact.isAnimationFinished()) {
                            bullet.spent = true;
                            bullet.impacting = false;
                            bullet.impact.reset();
                        } else {
                            bullet.glowSprite.set(bullet.impact.getKeyFrame(1));
                        }
                    }
                    // Each bullet's own tweens advance every frame, spent or not.
                    bullet.tweens.update(step);
                }
                // bullets hitting zombies, one hit per frame
                bulletHits:
                for (int i = 0; i < game.bullets.size(); i++) {
                    if (!game.bullets.get(i).spent) {
                        for (int j = 0; j < game.zombieCount; j++) {
                            Zombie zombie = game.zombies.get(j);
                            if (zombie != null && zombie.state < 2
                                    && Geometry.overlaps(game.bullets.get(i).actor.getBounds(), zombie.bounds)) {
                                zombie.hit(game.progress.weaponDamage[game.weapon]);
                                game.lastHitTime = System.currentTimeMillis();
                                game.bullets.get(i).spent = true;
                                if (zombie.health < 0.1F) {
                                    // Bullet kills pay the reward times world + 1. A reward of 10
                                    // in world index 1 pays 20, while power kills pay the bare
                                    // reward.
                                    game.progress.addCoins((long) zombie.reward * (game.world + 1));
                                    game.kills++;
                                    game.combo++;
                                    // comboShown keeps a second combo pulse from starting while
                                    // one runs. Everything pushed after beginParallel, up to
                                    // end(), runs together: both sprites snap to scale 1, then
                                    // each grows to 1.15 and comes back to 1 over 0.25 s.
                                    if (!game.comboShown) {
                                        game.comboShown = true;
                                        Timeline intro = Timeline.createSequence().beginParallel()
                                                .push(Tween.set(game.assets.comboBadge, SpriteAccessor.SCALE_XY).target(1.0F, 1.0F))
                                                .push(Tween.set(game.assets.messageSprites[3], SpriteAccessor.SCALE_XY).target(1.0F, 1.0F));
                                        Tween badgePulse = Tween.to(game.assets.comboBadge, SpriteAccessor.SCALE_XY, 0.25F).target(1.0F, 1.0F).waypoint(1.15F, 1.15F);
                                        badgePulse.ease(Linear.INOUT);
                                        Timeline withBadge = intro.push(badgePulse);
                                        Tween textPulse = Tween.to(game.assets.messageSprites[3], SpriteAccessor.SCALE_XY, 0.25F).target(1.0F, 1.0F).waypoint(1.15F, 1.15F);
                                        textPulse.ease(Linear.INOUT);
                                        Timeline comboTween = withBadge.push(textPulse).end();
                                        comboTween.setCallback(game.comboCallback);
                                        comboTween.start(game.tweenManager);
                                    }
                                }
                                break bulletHits;
                            }
                        }
                    }
                }

                // Both branches pass stage.completed to onRoundFinished. Running out of life
                // therefore reports a loss unless the stage completed too, and canFinish is
                // checked before each finish.
                if (game.currentLife <= 0.0F) {
                    if (game.canFinish()) {
                        game.finish();
                        game.listener.onRoundFinished(game.stage.completed);
                    }
                } else if (game.stage.completed && game.canFinish()) {
                    game.finish();
                    game.listener.onRoundFinished(game.stage.completed);
                }
                // invScale is 1 / combinedSpawns, so the bar is full once every zombie is killed.
                game.levelProgress.setProgress(game.invScale * game.kills);

                // on-screen messages
                if (game.kills > 0 && game.kills % 10 == 0 && !game.messages[0]) {
                    game.messageTime = System.currentTimeMillis();
                    game.messages[0] = true;
                }
                if (game.combo >= 10 && game.combo % 10 == 0 && !game.messages[1]) {
                    game.messageTime = System.currentTimeMillis();
                    game.messages[1] = true;
                }
                if (game.currentLife < 20.0F && !game.messages[2]) {
                    game.messageTime = System.currentTimeMillis();
                    game.messages[2] = true;
                }
                if (System.currentTimeMillis() - game.messageTime > 500L) {
                    for (int i = 0; i < 3; i++) {
                        if (game.messages[i]) {
                            game.messages[i] = false;
                        }
                    }
                }
                // The combo message stays on while the last hit is within comboWindow ms. Once the
                // window lapses the message hides and combo drops to 0.
                if (game.kills > 0 && System.currentTimeMillis() - game.lastHitTime < game.comboWindow && game.combo != 0) {
                    if (!game.messages[3]) {
                        game.messages[3] = true;
                    }
                } else {
                    game.messages[3] = false;
                    game.combo = 0;
                }

                effects.update(step);

                //touch logic
                if (dragPointer == -1) {
                    for (int i = 0; i < 2; i++) {
                        if (Gdx.input.isTouched(i)) {
                            camera.unproject(powerTouch.set(Gdx.input.getX(i), Gdx.input.getY(i), 0));
                            for (int j = 0; j < powerButtons.length; j++) {
                                if (j != SLOT_POWER2 && powerButtons[j].isPressedAt(powerTouch, i) && powerBars[j].progress >= 1) {
                                    // The name carries the slot after its underscore.
                                    // "dragablePowerElement_2" splits into two parts, and the
                                    // second parses to slot 2 on release.
                                    dragElement = new AnchoredWidget(assets.powerSelector,
                                            "dragablePowerElement_" + j,
                                            powerButtons[j].getX(), powerButtons[j].getY());
                                    dragPointer = i;
                                    break;
                                }
                                // Slot 1 fires on touch instead of being dragged. game.startFreeze()
                                // runs, its charge drops to 0, and powerOneReady stops it
                                // recharging until onFreezeEnded.
                                if (powerButtons[SLOT_POWER2].isPressedAt(powerTouch, i) && powerBars[SLOT_POWER2].progress >= 1) {
                                    game.startFreeze();
                                    charges[SLOT_POWER2] = 0;
                                    powerOneReady = false;
                                }
                            }
                        }
                    }
                } else {
                    // During a drag, powerTouch follows dragPointer. The power is placed only
                    // after that pointer lifts and dragElement.isPressedAt is false at the release
                    // point; until then the drag stays active.
                    camera.unproject(powerTouch.set(Gdx.input.getX(dragPointer), Gdx.input.getY(dragPointer), 0));
                    if (!Gdx.input.isTouched(dragPointer) && dragElement != null) {
                        if (!dragElement.isPressedAt(powerTouch, dragPointer)) {

                            String[] parts = dragElement.getName().split("\\_");
                            int slot = Integer.parseInt(parts[1]);
                            // The drop hands the slot and the release point to game.spawnTargets,
                            // then empties that slot's charge and restores its default sprite.
                            game.spawnTargets(slot, powerTouch.x, powerTouch.y);
                            charges[slot] = 0;
                            powerButtons[slot].setSprite(assets.powerDefaultSprites[slot]); //reset
                            dragElement = null;
                            dragPointer = -1;
                            // This break is outside any loop, so it leaves the switch: on the drop
                            // frame the pointer bookkeeping, firing and charging below are
                            // skipped.
                            break;
                        }
                    }
                }


                // Chooses which of the two pointers aims. When a new touch lands while
                // otherPointer is down, that pointer becomes primary. With primary 1 and other 0,
                // touching pointer 0 makes primary 0 and other 1.
                if (dragPointer == -1) {
                    if (Gdx.input.justTouched()) {
                        if (Gdx.input.isTouched(otherPointer)) {
                            primaryPointer = otherPointer;
                            activePointer = primaryPointer;
                            otherPointer = (primaryPointer == TOUCH_LEFT) ? TOUCH_RIGHT : TOUCH_LEFT;
                        }
                        if (Gdx.input.isTouched(primaryPointer)) {
                            activePointer = primaryPointer;
                            otherPointer = (primaryPointer == TOUCH_LEFT) ? TOUCH_RIGHT : TOUCH_LEFT;
                        }
                    }
                }

                // When only the primary pointer is down, it aims.
                if (!Gdx.input.isTouched(otherPointer) && Gdx.input.isTouched(primaryPointer)) {
                    activePointer = primaryPointer;
                    otherPointer = (primaryPointer == TOUCH_LEFT) ? TOUCH_RIGHT : TOUCH_LEFT;
                }

                // When the primary pointer lifts while the other stays down, the other takes over
                // as primary and aims.
                if (!Gdx.input.isTouched(primaryPointer) && Gdx.input.isTouched(otherPointer)) {
                    primaryPointer = otherPointer;
                    activePointer = primaryPointer;
                    otherPointer = (primaryPointer == TOUCH_LEFT) ? TOUCH_RIGHT : TOUCH_LEFT;
                }

                // Only activePointer's position is used for gun switching and firing.
                camera.unproject(rightTouch.set(Gdx.input.getX(activePointer), Gdx.input.getY(activePointer), 0));

                // Gun buttons react only on the frame a touch lands, so holding a button changes
                // the weapon once. selectNextGun receives the direction and the current weapon.
                if (Gdx.input.justTouched()) {
                    if (gunChangeLeftButton.isPressedAt(rightTouch.x, rightTouch.y, activePointer)) {
                        assets.clickSound.play();
                        game.setWeapon(progress.selectNextGun(-1, game.weapon));
                    }

                    if (gunChangeRightButton.isPressedAt(rightTouch.x, rightTouch.y, activePointer)) {
                        assets.clickSound.play();
                        game.setWeapon(progress.selectNextGun(+1, game.weapon));
                    }
                }

                // Holding the active pointer fires at its point unless it is on a gun button, slot
                // 1's button or the pause button. The slot 0 and 2 buttons are not excluded.
                if (Gdx.input.isTouched(activePointer)) {
                    if (!gunChangeLeftButton.isPressedAt(rightTouch, activePointer)
                            && !gunChangeRightButton.isPressedAt(rightTouch, activePointer)
                            && !powerButtons[SLOT_POWER2].isPressedAt(rightTouch, activePointer)
                            && !pauseButton.isPressedAt(rightTouch, activePointer)) {
                        game.aimAndFire(rightTouch.x, rightTouch.y);
                    }
                }

                for (int i = 0; i < charges.length; i++) {
                    if (charges[i] < 1) {
                        if (i != SLOT_POWER2) {
                            // Charges grow by a fixed 0.001 per update call, not scaled by delta.
                            // A bar therefore fills after 1000 frames, about 16.7 s at 60 frames
                            // per second. Slot 1 only charges while powerOneReady is true, which
                            // onFreezeEnded restores.
                            charges[i] += 0.001;
                        } else {
                            if (powerOneReady)
                                charges[i] += 0.001;
                        }
                    }
                }
                break;
            }
            // Paused and results do no simulation here. render keeps drawing the battle and still
            // changes the sprite and fade state of zombies that are not halted.
            case MODE_PAUSED:
                break;
            case MODE_RESULTS:
                break;
        }

    }

    @Override
    public final void render(final float step) {
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        // the battle is drawn around the (possibly shaking) centre
        float centreX = centre.x;
        float centreY = centre.y;
        // The background is offset by the shake. At centre (401, 239) it is drawn at (1, -1).
        game.batch.draw(game.assets.bgSprites[game.world], centreX - 400.0F, centreY - 240.0F);

        // dying zombies
        for (int i = 0; i < game.zombieCount; i++) {
            if (game.zombies.get(i) != null) {
                Zombie zombie = game.zombies.get(i);
                SpriteBatch zombieBatch = game.batch;
                if (zombie.state == 2) {
                    if (zombie.deathAnim.isAnimationFinished()) {
                        // The corpse fades in two stages. While fadeAlphas[1] is above 0, every
                        // corpse sprite draws with its own alpha and fadeAlphas[1] drops 0.02 per
                        // frame, about 50 frames from 1.0. After that, sprite 0 alone fades the
                        // same way.
                        if (zombie.fadeAlphas[1] > 0.0F) {
                            for (int j = 0; j < zombie.corpseSprites.length; j++) {
                                zombie.corpseSprites[j].setPosition(zombie.bounds.x, zombie.bounds.y);
                                zombie.corpseSprites[j].draw(zombieBatch, zombie.fadeAlphas[j]);
                            }
                            if (!zombie.halted) {
                                zombie.fadeAlphas[1] -= 0.02;
                            }
                        } else if (zombie.fadeAlphas[0] > 0.0F) {
                            zombie.corpseSprites[0].setPosition(zombie.bounds.x, zombie.bounds.y);
                            zombie.corpseSprites[0].draw(zombieBatch, zombie.fadeAlphas[0]);
                            if (!zombie.halted) {
                                zombie.fadeAlphas[0] -= 0.02;
                            }
                        }
                    } else {
                        // A halted zombie keeps its last death frame instead of taking a new key
                        // frame.
                        if (!zombie.halted) {
                            zombie.frame = zombie.deathAnim.getKeyFrame(1);
                        }
                        zombie.frame.setPosition(zombie.bounds.x, zombie.bounds.y);
                        zombie.frame.draw(zombieBatch);
                    }
                }
            }
        }
        // walking zombies
        for (int i = game.zombieCount - 1; i >= 0; i--) {
            if (game.zombies.get(i) != null) {
                Zombie zombie = game.zombies.get(i);
                SpriteBatch zombieBatch = game.batch;
                if (zombie.state != 2 && zombie.state != 3) {
                    if (!zombie.halted) {
                        // The walk animation follows the sign of velocity.x: index 1 for positive,
                        // 2 for negative and 0 for zero. Frame time is 10 divided by speed, so
                        // speed 50 gives 0.2 s per frame.
                        if (zombie.velocity.x > 0.0F) {
                            zombie.walkAnims[1].scheduleFrameDuration(1.0F / zombie.speed * 10.0F);
                            zombie.frame = zombie.walkAnims[1].getKeyFrame(0);
                        } else if (zombie.velocity.x < 0.0F) {
                            zombie.walkAnims[2].scheduleFrameDuration(1.0F / zombie.speed * 10.0F);
                            zombie.frame = zombie.walkAnims[2].getKeyFrame(0);
                        } else {
                            zombie.walkAnims[0].scheduleFrameDuration(1.0F / zombie.speed * 10.0F);
                            zombie.frame = zombie.walkAnims[0].getKeyFrame(0);
                        }
                        // A flashing zombie is drawn through the tinted sprite, a copy of the
                        // current frame with red 1 and green and blue 0.
                        if (zombie.flashing) {
                            // tint the frame red
                            zombie.tinted.set(zombie.frame);
                            zombie.tint = zombie.tinted.getColor();
                            zombie.tint.r = 1.0F;
                            zombie.tint.g = 0.0F;
                            zombie.tint.b = 0.0F;
                            zombie.tinted.setColor(zombie.tint);
                            zombie.frame = zombie.tinted;
                        }
                    }
                    zombie.frame.setPosition(zombie.bounds.x, zombie.bounds.y);
                    zombie.frame.draw(zombieBatch);
                    // The health bar shows for 2 s after the last hit, 5 units above the zombie's
                    // height. Its alpha drops 0.005 per frame and its fill is health times
                    // damageScale.
                    if (System.currentTimeMillis() - zombie.hitTime < 2000L) {
                        zombie.healthBarAlpha -= 0.005F;
                        zombie.applyAlpha(zombie.healthBar, zombie.healthBarAlpha);
                        zombie.healthBar.setPosition(zombie.bounds.x, zombie.bounds.y + zombie.height + 5.0F);
                        SpriteWipe bar = zombie.healthBar;
                        float scale = zombie.damageScale;
                        bar.draw(zombie.health * scale);
                    }
                }
            }
        }
        // map decoration in front of the zombies
        Stage stage = game.stage;
        SpriteBatch stageBatch = game.batch;
        float left = centreX - 400.0F;
        float bottom = centreY - 240.0F;
        switch (stage.variant) {
            case 0:
                stageBatch.draw(stage.assets.firstMapDecor[0], left, 283.0F + bottom);
                stageBatch.draw(stage.assets.firstMapDecor[1], 345.0F + left, 365.0F + bottom);
                stageBatch.draw(stage.assets.firstMapDecor[2], 666.0F + left, 304.0F + bottom);
                stageBatch.draw(stage.assets.firstMapDecor[3], left + 365.0F, bottom + 190.0F);
                break;
            case 1:
                stageBatch.draw(stage.assets.secondMapDecor[0], left, 90.0F + bottom);
                stageBatch.draw(stage.assets.secondMapDecor[1], 628.0F + left, 140.0F + bottom);
                stageBatch.draw(stage.assets.secondMapDecor[2], 193.0F + left, 309.0F + bottom);
                stageBatch.draw(stage.assets.secondMapDecor[3], left, bottom + 298.0F);
                break;
            default:
                break;
        }
        // The decay frame and overlay are drawn over the decoration only during the first fade
        // stage, while fadeAlphas[1] is above 0.
        for (int i = game.zombieCount - 1; i >= 0; i--) {
            if (game.zombies.get(i) != null) {
                Zombie zombie = game.zombies.get(i);
                SpriteBatch zombieBatch = game.batch;
                if (zombie.state == 2 && zombie.deathAnim.isAnimationFinished() && zombie.fadeAlphas[1] > 0.0F) {
                    if (!zombie.halted) {
                        zombie.decayFrame = zombie.decayAnim.getKeyFrame(0);
                    }
                    zombie.decayFrame.setPosition(zombie.bounds.x, zombie.bounds.y);
                    zombie.decayFrame.draw(zombieBatch);
                    zombie.overlay.setPosition(zombie.bounds.x, zombie.bounds.y);
                    zombie.overlay.draw(zombieBatch);
                }
            }
        }
        // powers
        for (int i = 0; i < game.powerCount; i++) {
            Power power = game.powers[i];
            SpriteBatch powerBatch = game.batch;
            if (!power.done) {
                if (!power.suspended) {
                    if (power.falling) {
                        switch (power.type) {
                            case 0:
                                if (power.sprite != null) {
                                    power.sprite.set(power.assets.bombExplodeAnim.getKeyFrame(0));
                                }
                                break;
                            default:
                                break;
                        }
                        power.sprite.setPosition(power.position.x, power.position.y);
                    }
                    if (power.exploding) {
                        power.sprite.set(power.explosion.getKeyFrame(1));
                        switch (power.type) {
                            case 0:
                                power.sprite.setPosition(power.position.x - 150.0F, power.position.y);
                                break;
                            case 2:
                                power.sprite.setPosition(power.position.x - 150.0F, power.position.y - 100.0F);
                                break;
                            default:
                                break;
                        }
                    }
                }
                if (power.waving && power.shockwave != null) {
                    Shockwave wave = power.shockwave;
                    if (!wave.finished) {
                        wave.sprite.draw(powerBatch);
                    }
                }
                power.sprite.draw(powerBatch);
            }
        }
        // messages
        for (int i = 0; i < game.messages.length; i++) {
            if (game.messages[i]) {
                if (i == 0) {
                    game.assets.messageSprites[0].setPosition(550.0F, 150.0F);
                } else if (i == 1) {
                    game.assets.messageSprites[1].setPosition(250.0F, 150.0F);
                } else if (i == 2) {
                    game.assets.messageSprites[2].setPosition(260.0F, 75.0F);
                } else if (i == 3) {
                    game.assets.messageSprites[3].setPosition(60.0F, 100.0F);
                    game.assets.comboBadge.setPosition(game.assets.messageSprites[3].getX() - 35.0F,
                            game.assets.messageSprites[3].getY() - 48.0F);
                    game.assets.comboBadge.draw(game.batch);
                    game.assets.zombieFont.draw(game.batch, "" + game.combo,
                            game.assets.messageSprites[3].getX() + 30.0F, game.assets.messageSprites[3].getY());
                }
                game.assets.messageSprites[i].draw(game.batch);
            }
        }
        // HUD
        game.background.draw(game.batch);
        game.drawBullets(game.batch);
        game.batch.draw(game.assets.gameplayBar, 0.0F, 0.0F);
        game.batch.draw(game.assets.gameplayCoin, 602.0F, 5.0F);
        game.assets.zombieFont.draw(game.batch, "" + game.progress.totalCoins, 650.0F, 30.0F);
        game.batch.draw(game.assets.gunUsingSprites[game.weapon], 510.0F, 0.0F);
        game.batch.draw(game.assets.heroLeg, 369.0F, 0.0F);
        // The head band animation stops advancing once roundOver is set.
        if (!game.roundOver) {
            game.headBandActor.replaceSprite(game.assets.heroHeadBandAnim.getKeyFrame(0));
        }
        game.rig.draw();
        // The overlay is drawn with flashAlpha during both base hits and freezes.
        if (game.baseHit || game.frozen) {
            for (int i = 0; i < game.hitOverlay.length; i++) {
                game.hitOverlay[i].draw(game.batch, game.flashAlpha);
            }
        }
        game.healthBar.draw(game.lifeScale * game.currentLife);
        game.batch.draw(game.assets.heroLifeBar, game.healthBar.x - 53.0F, game.healthBar.y - 16.0F);
        // The life number reads "0" at or below zero and is truncated otherwise, so 37.8 shows as
        // "37".
        if (game.currentLife <= 0.0F) {
            game.assets.zombieFont.draw(game.batch, "0", game.healthBar.x + 40.0F, game.healthBar.y + 25.0F);
        } else {
            game.assets.zombieFont.draw(game.batch, "" + (int) game.currentLife, game.healthBar.x + 40.0F, game.healthBar.y + 25.0F);
        }
        // The slider places its knob by the progress set above.
        PageSlider progressBar = game.levelProgress;
        progressBar.front.draw();
        progressBar.back.draw();
        // game.world + 1 is added as a number before the string joins it, and level + 1 is in
        // brackets; world 0, level 3 gives "1-4".
        game.assets.zombieFont2.draw(game.batch, game.world + 1 + "-" + (game.level + 1),
                game.levelProgress.front.getX() + 155.0F, game.levelProgress.front.getY() + 5.0F);

        // The help notice is drawn over the running battle view, and its close button leads to
        // play.
        if (state == MODE_NOTICE) {
            batch.draw(assets.helpBackground, 0.0f, 0.0f);
            closeButton.draw();
        }

        if (state == MODE_PLAY || state == MODE_PAUSED || state == MODE_RESULTS) {

            if (state == MODE_PLAY) {
                pauseButton.draw();
                gunChangeLeftButton.draw();
                gunChangeRightButton.draw();

                // Locked slots draw an empty bar. A ready slot draws its light at x = slot * 93,
                // with slot 2 using light 0, and gets its active sprite.
                for (int i = 0; i < powerButtons.length; i++) {
                    if (progress.isPowerUnset(i)) {
                        powerBars[i].draw(0.0f);
                    } else {
                        powerBars[i].draw(charges[i]);
                        if (charges[i] >= 1) {
                            if (i != SLOT_POWER3) {
                                batch.draw(assets.powerLightSprites[i], (i * SLOT_STEP), -10);
                            } else {
                                batch.draw(assets.powerLightSprites[0], (i * SLOT_STEP), -10);
                            }
                            // Ready buttons are switched to their active sprite every frame. Using
                            // the power resets the sprite, in update and in onFreezeEnded.
                            if (i == SLOT_POWER1) {
                                powerButtons[i].setSprite(assets.bombAnim.getKeyFrame(0));
                            } else if (i == SLOT_POWER2) {
                                powerButtons[i].setSprite(assets.ghostKing);
                            } else if (i == SLOT_POWER3) {
                                powerButtons[i].setSprite(assets.devilBombAnim.getKeyFrame(0));
                            }
                        }
                    }
                    powerButtons[i].draw();
                }

                if (dragElement != null) {
                    //draw drag element on the screen
                    dragElement.draw();
                }
            }

            //game overlay designs for paused game mode
            if (state == MODE_PAUSED) {
                gunChangeLeftButton.draw();
                gunChangeRightButton.draw();
                //draw power bars normally as on screen but disabled
                for (int i = 0; i < powerButtons.length; i++) {
                    if (progress.isPowerUnset(i)) {
                        powerBars[i].draw(0.0f);
                    } else {
                        powerBars[i].draw(charges[i]);
                        if (charges[i] >= 1) {
                            if (i != SLOT_POWER3) {
                                batch.draw(assets.powerLightSprites[i], (i * SLOT_STEP), -10);
                            } else {
                                batch.draw(assets.powerLightSprites[0], (i * SLOT_STEP), -10);
                            }
                        }
                    }
                    powerButtons[i].draw();
                }

                batch.draw(assets.popupShade, 0.0f, 0.0f, WIDTH, HEIGHT);
                batch.draw(assets.gamePopUp, 248.0f, 139.0f);
                batch.draw(assets.gamePausedText, 350.0f, 295.0f);

                resumeButton.draw();
                retryButton.draw();
                nextButton.draw();
                menuButton.draw();
                moreGamesButton.draw();
                if (rateButton != null) {
                    rateButton.draw();
                }
            } else if (state == MODE_RESULTS) {
                gunChangeLeftButton.draw();
                gunChangeRightButton.draw();
                //draw power bars normally as on screen but disabled
                for (int i = 0; i < powerButtons.length; i++) {
                    if (progress.isPowerUnset(i)) {
                        powerBars[i].draw(0.0f);
                    } else {
                        powerBars[i].draw(charges[i]);
                        if (charges[i] >= 1) {
                            if (i != SLOT_POWER3) {
                                batch.draw(assets.powerLightSprites[i], (i * SLOT_STEP), -10);
                            } else {
                                batch.draw(assets.powerLightSprites[0], (i * SLOT_STEP), -10);
                            }
                        }
                    }
                    powerButtons[i].draw();
                }
                batch.draw(assets.popupShade, 0.0f, 0.0f, WIDTH, HEIGHT);
                batch.draw(assets.gamePopUp, 248.0f, 139.0f);
                if (won) {
                    batch.draw(assets.gameCompletedText, 320.0f, 260.0f);
                } else {
                    batch.draw(assets.gameLevelFailedText, 310.0f, 260.0f);
                }

                retryButton.draw();
                nextButton.draw();
                menuButton.draw();
                moreGamesButton.draw();
                if (rateButton != null) {
                    rateButton.draw();
                }
            }
        }

        batch.end();
        // Ends the batch and restores screenCamera's projection for drawing done after this
        // method.
        batch.setProjectionMatrix(screenCamera.combined);
    }

    @Override
    public final boolean onBack() {
        switch (state) {
            case MODE_NOTICE:
                setState(MODE_PLAY);
                break;
            case MODE_PLAY:
                game.setSuspended(true);
                setState(MODE_PAUSED);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public final boolean touchDown(final int touchKey) {
        camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
        switch (state) {
            case MODE_NOTICE:
                if (closeButton.touchDown(touchPoint.x, touchPoint.y, touchKey)) {
                    assets.clickSound.play();
                }
                break;
            case MODE_PLAY:
                if (pauseButton.touchDown(touchPoint.x, touchPoint.y, touchKey)) {
                    assets.clickSound.play();
                }
                break;
            case MODE_PAUSED:
                if (moreGamesButton.touchDown(touchPoint.x, touchPoint.y, touchKey)) {
                    assets.clickSound.play();
                }

                if (rateButton != null) {
                    if (rateButton.touchDown(touchPoint.x, touchPoint.y, touchKey)) {
                        assets.clickSound.play();
                    }
                }

                if (resumeButton.touchDown(touchPoint.x, touchPoint.y, touchKey)) {
                    assets.clickSound.play();
                }

                if (retryButton.touchDown(touchPoint.x, touchPoint.y, touchKey)) {
                    assets.clickSound.play();
                }

                if (nextButton.touchDown(touchPoint.x, touchPoint.y, touchKey)) {
                    assets.clickSound.play();
                }

                if (menuButton.touchDown(touchPoint.x, touchPoint.y, touchKey)) {
                    assets.clickSound.play();
                }
                break;
            case MODE_RESULTS:
                if (moreGamesButton.touchDown(touchPoint.x, touchPoint.y, touchKey)) {
                    assets.clickSound.play();
                }

                if (rateButton != null) {
                    if (rateButton.touchDown(touchPoint.x, touchPoint.y, touchKey)) {
                        assets.clickSound.play();
                    }
                }

                if (retryButton.touchDown(touchPoint.x, touchPoint.y, touchKey)) {
                    assets.clickSound.play();
                }

                if (nextButton.touchDown(touchPoint.x, touchPoint.y, touchKey)) {
                    assets.clickSound.play();
                }

                if (menuButton.touchDown(touchPoint.x, touchPoint.y, touchKey)) {
                    assets.clickSound.play();
                }
                break;
        }
        return false;
    }

    @Override
    public final boolean touchUp(final int touchKey) {
        camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
        switch (state) {
            case MODE_NOTICE:
                if (closeButton.touchUp(touchPoint.x, touchPoint.y, touchKey)) {
                    setState(MODE_PLAY);
                }
                break;
            case MODE_PLAY:
                if (pauseButton.touchUp(touchPoint.x, touchPoint.y, touchKey)) {
                    onBack();
                }
                break;
            case MODE_PAUSED:
                if (rateButton != null) {
                    if (rateButton.touchUp(touchPoint.x, touchPoint.y, touchKey)) {
                        assets.actionHandler.show(true);
                    }
                }

                if (moreGamesButton.touchUp(touchPoint.x, touchPoint.y, touchKey)) {
                    Services.getInstance().moreGames.show(true);
                }

                if (resumeButton.touchUp(touchPoint.x, touchPoint.y, touchKey)) {
                    game.setSuspended(false);
                    setState(MODE_PLAY);
                }

                if (retryButton.touchUp(touchPoint.x, touchPoint.y, touchKey)) {
                    // Retry restarts the same world and level through ShopScreen.
                    app.setScene(new ShopScreen(world, level));
                }

                if (nextButton.touchUp(touchPoint.x, touchPoint.y, touchKey)) {
                    // Next from level 7 opens level 0 of the next world, otherwise the next level.
                    // Both wait until progress reports the target unlocked; until then the button
                    // does nothing.
                    if (level == 7) {
                        if (progress.isModeUnlocked(world + 1)) {
                            app.setScene(new ShopScreen(world + 1, 0));
                        }
                    } else {
                        if (progress.isLevelUnlocked(world, level + 1)) {
                            app.setScene(new ShopScreen(world, level + 1));
                        }
                    }
                }

                // Leaving for the menu from pause requests an interstitial first.
                if (menuButton.touchUp(touchPoint.x, touchPoint.y, touchKey)) {
                    progress.audioSettings.showInterstitial();
                    app.setScene(new LevelSelectScreen(world));
                }
                break;
            case MODE_RESULTS:
                if (rateButton != null) {
                    if (rateButton.touchUp(touchPoint.x, touchPoint.y, touchKey)) {
                        assets.actionHandler.show(true);
                    }
                }

                if (moreGamesButton.touchUp(touchPoint.x, touchPoint.y, touchKey)) {
                    Services.getInstance().moreGames.show(true);
                }

                if (retryButton.touchUp(touchPoint.x, touchPoint.y, touchKey)) {
                    app.setScene(new ShopScreen(world, level));
                }

                if (nextButton.touchUp(touchPoint.x, touchPoint.y, touchKey)) {
                    if (level == 7) {
                        if (progress.isModeUnlocked(world + 1)) {
                            app.setScene(new ShopScreen(world + 1, 0));
                        }
                    } else {
                        if (progress.isLevelUnlocked(world, level + 1)) {
                            app.setScene(new ShopScreen(world, level + 1));
                        }
                    }
                }

                // Leaving for the menu from results requests no interstitial, unlike the paused
                // menu button.
                if (menuButton.touchUp(touchPoint.x, touchPoint.y, touchKey)) {
                    app.setScene(new LevelSelectScreen(world));
                }
                break;
        }
        return false;
    }

    @Override
    public final boolean touchDragged(final int touchKey) {
        camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
        switch (state) {
            case MODE_NOTICE:
                closeButton.touchDragged(touchPoint.x, touchPoint.y, touchKey);
                break;
            case MODE_PLAY:
                pauseButton.touchDragged(touchPoint.x, touchPoint.y, touchKey);
                gunChangeLeftButton.touchDragged(touchPoint.x, touchPoint.y, touchKey);
                gunChangeRightButton.touchDragged(touchPoint.x, touchPoint.y, touchKey);
                if (dragElement != null) {
                    dragElement.placeAt(powerTouch.x, powerTouch.y);
                }
                powerButtons[SLOT_POWER2].touchDragged(rightTouch.x, rightTouch.y, activePointer);
                break;
            case MODE_PAUSED:
                moreGamesButton.touchDragged(touchPoint.x, touchPoint.y, touchKey);
                if (rateButton != null) {
                    rateButton.touchDragged(touchPoint.x, touchPoint.y, touchKey);
                }
                resumeButton.touchDragged(touchPoint.x, touchPoint.y, touchKey);
                retryButton.touchDragged(touchPoint.x, touchPoint.y, touchKey);
                nextButton.touchDragged(touchPoint.x, touchPoint.y, touchKey);
                menuButton.touchDragged(touchPoint.x, touchPoint.y, touchKey);
                break;
            case MODE_RESULTS:
                moreGamesButton.touchDragged(touchPoint.x, touchPoint.y, touchKey);
                if (rateButton != null) {
                    rateButton.touchDragged(touchPoint.x, touchPoint.y, touchKey);
                }
                retryButton.touchDragged(touchPoint.x, touchPoint.y, touchKey);
                nextButton.touchDragged(touchPoint.x, touchPoint.y, touchKey);
                menuButton.touchDragged(touchPoint.x, touchPoint.y, touchKey);
                break;
        }
        return false;
    }

    /**
     * Every state change goes through here so that refresh() runs after the new value is stored.
     */
    private void setState(final int state) {
        this.state = state;
        refresh();
    }

    @Override
    public final boolean isOverlayShown() {
        return state != MODE_PLAY && state != MODE_NOTICE;
    }

    /**
     * Interstitials are refused only during play (AdManager.isInterstitialAllowed).
     */
    @Override
    public final boolean canPause() {
        return state != MODE_PLAY;
    }
}
