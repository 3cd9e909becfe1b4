/*
 * Plays battles through GameScreen in a ZombieGame booted once on headless libGDX, and steps it
 * frame by frame with render(). A mocked Input and a mocked delta time answer from static fields,
 * so tests press, hold and release by setting those fields between frames. Each test clears the
 * preferences, reinitialises progress and opens a screen for a mode and level. It then reads or
 * forces private battle state through reflection and public fields.
 */
package com.gw.studioz.zombie.war.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.app.core.GameSettings;
import com.app.core.Graphics;
import com.app.core.HeadlessGdx;
import com.app.core.Prefs;
import com.app.core.Scene;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.gw.studioz.zombie.war.GameAssets;
import com.gw.studioz.zombie.war.GameProgress;
import com.gw.studioz.zombie.war.ZombieGame;
import com.gw.studioz.zombie.war.menu.GameScreen;
import com.gw.studioz.zombie.war.menu.LevelSelectScreen;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

/** The battle through GameScreen, in the game the desktop start builds (headless). */
public class BattleTest {
    private static ZombieGame app;
    /**
     * Read by the getDeltaTime answer on every frame, and reset to 1/60 before each test.
     */
    private static float dt = 1 / 60f;
    /**
     * Read by the Input mock on every call: down answers isTouched(0) and justDown answers
     * justTouched().
     */
    private static boolean down, justDown;
    private static int touchX, touchY;

    private GameProgress progress;
    private GameScreen screen;
    private BattleScene game;

    @Before
    public void boot() throws Exception {
        // The game, its assets and the mocks survive across tests because app is static.
        if (app == null) {
            HeadlessGdx.boot();
            when(HeadlessGdx.screen().getDeltaTime()).thenAnswer(c -> dt);
            Gdx.input = mock(Input.class);
            when(Gdx.input.getX()).thenAnswer(c -> touchX);
            when(Gdx.input.getY()).thenAnswer(c -> touchY);
            when(Gdx.input.getX(anyInt())).thenAnswer(c -> touchX);
            when(Gdx.input.getY(anyInt())).thenAnswer(c -> touchY);
            when(Gdx.input.isTouched(0)).thenAnswer(c -> down);
            when(Gdx.input.justTouched()).thenAnswer(c -> justDown);
            Gdx.app.getPreferences("ZombieWar").clear();
            Gdx.app.getPreferences("ZombieWar").flush();
            app = new ZombieGame();
            app.create();
            // Assets finish loading over successive render calls: up to 2000 frames, 5 ms apart.
            for (int i = 0; i < 2000 && GameAssets.instance == null; i++) {
                app.render();
                Thread.sleep(5);
            }
            assertNotNull(GameAssets.instance);
            GameAssets.instance.bonusData.show(false); // the day's booster popup over the menu
        }
        // Cleared again for each test, so progress saved by an earlier test does not leak into
        // this one.
        Gdx.app.getPreferences("ZombieWar").clear();
        Gdx.app.getPreferences("ZombieWar").flush();
        GameProgress.init();
        GameSettings.completions = 0;
        progress = GameProgress.getInstance();
        down = justDown = false;
        dt = 1 / 60f;
    }

    private void start(int mode, int level) throws Exception {
        screen = new GameScreen(mode, level);
        Graphics.sceneManager.setScene(screen);
        // The scene switch completes over frames, so up to 12 renders are allowed before the
        // check.
        for (int i = 0; i < 12 && Scene.current != screen; i++) app.render();
        assertSame(screen, Scene.current);
        game = (BattleScene) get(screen, "game");
    }

    private static Object get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private int state() throws Exception {
        return (Integer) get(screen, "state");
    }

    private void frames(int n) {
        for (int i = 0; i < n; i++) app.render();
    }

    /** A tap through the input controller at world (x, y). */
    private void tap(float x, float y) {
        touchX = (int) x;
        // Screen y runs down from the top of a 480-high screen, so world y 40 becomes touch y 440.
        touchY = (int) (480 - y);
        // Goes straight to the game's input controller; the Input mock plays no part in taps.
        app.input.touchDown(touchX, touchY, 0, 0);
        app.input.touchUp(touchX, touchY, 0, 0);
    }

    /** Holds pointer 0 at world (x, y) for the next frames. */
    private void hold(float x, float y) {
        touchX = (int) x;
        touchY = (int) (480 - y);
        // The caller clears down after the frames it wants held.
        down = true;
    }

    /** Stops zombie z at (x, y), at the end of its path. */
    private static void park(Zombie z, float x, float y) {
        // The four-element path holds the same point twice. pathIndex 3 is its last entry.
        z.path = new float[]{x, y, x, y};
        z.position.set(x, y);
        z.target.set(x, y);
        z.pathIndex = 3;
    }

    @Test
    public void levelZeroSpawnsZombiesThatWalkTheirPathAndHitTheBase() throws Exception {
        start(0, 0);
        frames(3);
        assertTrue(game.zombies.isEmpty()); // help notice first
        // Passing the help notice starts play, which is state 1.
        tap(760, 40);
        assertEquals(1, state());
        frames(1);
        assertEquals(1, game.zombies.size());
        Zombie z = game.zombies.get(0);
        float[] path = z.path;
        assertEquals(path[0], z.position.x, 1);
        // Allows up to 1200 frames, 20 seconds at 1/60, for the walk.
        for (int i = 0; i < 1200 && z.state == 0; i++) frames(1);
        assertEquals(1, z.state); // at the end of its path, attacking
        assertEquals(path[path.length - 2], z.position.x, 1);
        assertEquals(path[path.length - 1], z.position.y, 1);
        // The base starts at 100 life and must have lost at least one hit of the zombie's damage.
        assertTrue(game.currentLife <= 100 - z.damage);
    }

    @Test
    public void aimedShotKillsPaysCoinsAndGunAboveZeroCostsCoins() throws Exception {
        start(0, 1);
        frames(1);
        Zombie z = game.zombies.get(0);
        park(z, 250, 250);
        // Low enough that a single bullet kills it.
        z.health = 0.3f;
        hold(250, 250);
        frames(1);
        down = false;
        assertEquals(1, game.bullets.size());
        frames(1); // a second touch within the fire interval fires nothing
        // A 60000 interval keeps the gun from firing again, so the count stays at 1.
        progress.shotIntervals[0] = 60000;
        hold(250, 250);
        frames(1);
        down = false;
        assertEquals(1, game.bullets.size());
        for (int i = 0; i < 60 && z.state < 2; i++) frames(1);
        assertEquals(2, z.state);
        assertEquals(1, game.kills);
        assertEquals(1, game.combo);
        // Coins start at 0, so the total equals the reward, and it is also saved to preferences.
        assertEquals(z.reward, progress.totalCoins);
        assertEquals(z.reward, Prefs.getLong("TOTAL_COINS_COLLECTED", 0));

        // the right gun button switches to the next unlocked gun; its shots cost 5 coins each
        progress.gunLocked[1] = false;
        hold(480, 20);
        // The gun button needs justTouched as well as the held pointer.
        justDown = true;
        frames(1);
        justDown = down = false;
        assertEquals(1, game.weapon);
        Thread.sleep(200);
        hold(250, 300);
        frames(1);
        down = false;
        // One shot from gun 1 costs 5 coins.
        assertEquals(z.reward - 5, progress.totalCoins);
    }

    @Test
    public void freezeByTouchAndBombsDroppedOnZombies() throws Exception {
        // Raises powers 1 and 2 of type 0 one level each before the round starts.
        progress.increasePowerLevel(0, 1);
        progress.increasePowerLevel(0, 2);
        start(0, 1);
        float[] charges = (float[]) get(screen, "charges");
        // Runs until the first slot's charge is full. The spawn is forced once, all zombies are
        // parked far off at (600, 200), and life is refilled so the round does not end.
        for (int i = 0; i < 1100 && charges[0] < 1; i++) {
            if (i == 1) game.stage.lastSpawn = 0;
            frames(1);
            for (Zombie z : game.zombies) park(z, 600, 200);
            game.currentLife = 100;
        }
        frames(1);
        Zombie z = game.zombies.get(0), far = game.zombies.get(1);
        park(z, 250, 250);
        z.health = 5;
        hold(135, 38); // freeze, by touch
        frames(1);
        down = false;
        assertTrue(game.frozen);
        game.stage.lastSpawn = 0;
        frames(1);
        // Positions are copied with cpy(), so the snapshot cannot follow later movement. Equal
        // strings after three frames mean nothing moved.
        String before = "" + game.zombies.stream().map(w -> w.position.cpy()).toList();
        frames(3);
        assertEquals(before, "" + game.zombies.stream().map(w -> w.position.cpy()).toList());

        float farStart = far.health;
        // two more zombies, frozen with like boxes either side of the drop: the wave reaches both at once
        for (int i = 0; i < 60 && game.zombies.size() < 4; i++) {
            game.stage.lastSpawn = 0;
            frames(1);
        }
        List<Zombie> rest = game.zombies.stream().filter(w -> w != z && w != far).toList();
        Zombie left = rest.get(0), right = rest.get(1);
        // Box centres are (100, 250) and (400, 250), each 150 from the drop at (250, 250), so the
        // shockwave must hurt them equally.
        left.bounds.set(75, 215, 50, 70);
        right.bounds.set(375, 215, 50, 70);
        left.health = right.health = 5;
        hold(228, 53); // devil bomb: its shockwave hurts everyone it reaches
        frames(1);
        hold(250, 250);
        frames(1);
        down = false;
        frames(1); // dropped
        // Waits up to 200 frames for the last power to finish.
        for (int i = 0; i < 200 && !game.powers[game.powerCount - 1].done; i++) frames(1);
        assertNotNull(game.powers[game.powerCount - 1].shockwave);
        assertTrue(z.health + " " + far.health, z.health < 5 && far.health < farStart);
        assertTrue(left.health < 5);
        assertEquals(left.health, right.health, 0);
        float farHealth = far.health;
        hold(42, 38); // the bomb slot, charged
        frames(1);
        // A non-null dragElement shows the charged slot began a drag.
        assertNotNull(get(screen, "dragElement"));
        hold(250, 250);
        frames(1);
        down = false;
        frames(1);
        assertFalse(game.powers[0].done);
        for (int i = 0; i < 100 && z.state < 2; i++) frames(1);
        assertEquals(2, z.state);
        assertTrue(game.kills >= 1);
        assertEquals(farHealth, far.health, 0); // far away at (600, 200)
    }

    @Test
    public void clearingBothPhasesWinsUnlocksNextLevelAndRecordsGrade() throws Exception {
        start(0, 0);
        tap(760, 40);
        ArrayList<Integer> phases = new ArrayList<>();
        // Each frame forces a spawn and sets every living zombie's health to 0. It runs until the
        // round leaves state 1 and records each phase seen along the way.
        for (int i = 0; i < 20000 && state() == 1; i++) {
            game.stage.lastSpawn = 0;
            frames(1);
            for (Zombie z : game.zombies) if (z.state < 2) z.health = 0;
            if (!phases.contains(game.stage.phase)) phases.add(game.stage.phase);
        }
        assertEquals(3, state());
        assertEquals(2, phases.size());
        assertTrue(game.stage.completed);
        assertTrue((Boolean) get(screen, "won"));
        assertTrue(progress.isLevelUnlocked(0, 1));
        assertFalse(progress.isLevelUnlocked(0, 2));
        // The highest unlocked level for mode 0 is saved as 1.
        assertEquals(1, Prefs.getInt("MAX_UN_LEVEL_0", 0));
        assertEquals("A", progress.levelRecords[0][0]);
        assertEquals("A", Prefs.getString("LVL_RECORD_00", ""));
        assertEquals(1, GameSettings.completions);
        // One completion advances the interstitial index to 1.
        assertEquals(1, progress.audioSettings.interstitialIndex);

        tap(400, 200); // menu
        frames(12);
        assertTrue(Scene.current instanceof LevelSelectScreen);
    }

    @Test
    public void healthAtZeroLosesAndUnlocksNothing() throws Exception {
        start(0, 2);
        // The cap set here makes the check on level 3 show that a loss unlocks nothing.
        progress.maxLevelPerMode[0] = 2;
        frames(2);
        // Life at 0 ends the round lost on the next frame, which records grade F.
        game.currentLife = 0;
        frames(1);
        assertEquals(3, state());
        assertFalse((Boolean) get(screen, "won"));
        assertEquals("F", progress.levelRecords[0][2]);
        assertFalse(progress.isLevelUnlocked(0, 3));
    }

    @Test
    public void pauseStopsTheRoundAndResumeGoesOn() throws Exception {
        start(0, 1);
        frames(10);
        tap(750, 450);
        assertEquals(2, state());
        Zombie z = game.zombies.get(0);
        float x = z.position.x, y = z.position.y;
        int n = game.zombies.size();
        // A spawn forced while paused must not happen. After resume at 701 it gives the one extra
        // zombie checked at 705.
        game.stage.lastSpawn = 0;
        frames(30);
        assertEquals(n, game.zombies.size());
        assertEquals(x, z.position.x, 0);
        assertEquals(y, z.position.y, 0);
        tap(400, 260); // resume
        assertEquals(1, state());
        frames(5);
        assertTrue(z.position.x != x || z.position.y != y);
        assertEquals(n + 1, game.zombies.size());
    }

    @Test
    public void stageTablesPerLevelAndPhase() {
        Stage s = new Stage(0, 0, new ArrayList<>());
        assertEquals(Stage.Phase.INITIAL, s.phase);
        assertEquals(900, s.timeLimit);
        assertEquals(45, s.totalSpawns);
        assertEquals(90, s.combinedSpawns);
        assertEquals(4, s.obstacleCount);
        s.phase = Stage.Phase.FINAL;
        // Recomputed after the phase change, so the values below come from the FINAL tables: 650
        // and 6.
        s.computeSpawns();
        assertEquals(650, s.timeLimit);
        assertEquals(6, s.obstacleCount);
        Stage last = new Stage(1, 7, new ArrayList<>());
        assertEquals(4, last.spawnSlots.length);
        assertEquals(480, last.combinedSpawns);
        assertEquals(1.7f, last.healths[0], 0);
    }

    @Test
    public void lastLevelWinsUnlockModesUpToTheCap() throws Exception {
        start(0, 7);
        screen.onRoundFinished(true);
        assertTrue(progress.isModeUnlocked(1));
        assertEquals(1, Prefs.getInt("MAX_UN_MODE", 0));
        start(1, 7);
        // Winning the last level of mode 1 leaves the highest unlocked mode at 1, which is the
        // cap.
        screen.onRoundFinished(true);
        assertEquals(1, progress.maxUnlockedMode);
    }
}
