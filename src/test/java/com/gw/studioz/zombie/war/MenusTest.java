/*
 * Runs the real ZombieGame headless through MenuHarness and checks its menus end to end. Each test
 * starts from clean ZombieWar preferences, taps button spots in the 800x480 world, and checks the
 * current scene, stored Prefs values and calls on the mocked PlatformServices. Covered are the
 * splash, the rate dialog, the back key, the options popup, the daily booster, mode and level
 * selection, and progress kept across a restart.
 */
package com.gw.studioz.zombie.war;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.app.core.GameSettings;
import com.app.core.Prefs;
import com.app.core.Scene;
import com.app.scene.Oscillator;
import com.app.ui.action.ActionHandler;
import com.badlogic.gdx.Input;
import com.gw.studioz.zombie.war.menu.LevelSelectScreen;
import com.gw.studioz.zombie.war.menu.MainMenuScreen;
import com.gw.studioz.zombie.war.menu.ModeSelectScreen;
import com.gw.studioz.zombie.war.menu.ShopScreen;
import com.gw.studioz.zombie.war.popups.OptionsPopup;
import org.junit.Test;

public class MenusTest extends MenuHarness {

    @Test
    public void splashLoadsThenOpensTheMainMenu() {
        // Starting with a booster already collected today keeps the daily popup away.
        start(false);
        assertTrue(Scene.current instanceof MainMenuScreen);
        assertTrue(GameAssets.instance.clickSound != null);
        // One launch counts one session.
        assertEquals(1, Prefs.getInt("SESSION_COUNT", 0));
    }

    @Test
    public void mainMenuRatePlayAndBack() {
        start(false);
        ActionHandler rate = GameAssets.instance.actionHandler;
        // The button at (705, 40) opens the rate dialog.
        tap(705, 40);
        assertTrue(rate.visible);
        tap(469, 200); // no
        assertFalse(rate.visible);
        tap(705, 40);
        tap(329, 200); // yes
        verify(platform).openGamePage();
        assertTrue(Prefs.getBoolean("RATED", false));
        // rated: back exits through the platform
        game.input.keyDown(Input.Keys.BACK);
        verify(platform).exit();
        // (700, 110) opens mode selection.
        tap(700, 110);
        assertTrue(Scene.current instanceof ModeSelectScreen);
    }

    @Test
    public void backAsksToRateAfterTwoSessions() {
        start(false);
        // Three sessions with the network marked available make back show the rate dialog instead
        // of exiting.
        GameSettings.sessionCount = 3;
        GameProgress.setNetworkAvailable(true);
        game.input.keyDown(Input.Keys.BACK);
        assertTrue(GameAssets.instance.actionHandler.visible);
        verify(platform, never()).exit();
    }

    @Test
    public void settingsPopupVolumeTogglesAndCredits() throws Exception {
        start(false);
        // The options popup is read from the screen's private boosterPanel field by reflection.
        OptionsPopup options = (OptionsPopup) field(Scene.current, "boosterPanel");
        Oscillator window = options.popupWindow;
        tap(760, 40);
        // The tap on (760, 40) leaves the window open and at rest, value 1.
        assertTrue(window.visible && !window.moving && window.value == 1);
        tap(465, 265); // third volume bar
        // The third bar stores a volume of 0.6.
        assertEquals(0.6f, Prefs.getFloat("VOLUME_LEVEL"), 1e-6);
        tap(465, 220);
        assertFalse(Prefs.getBoolean("CAN_PLAY_EFFECTS", true));
        // Turning reminders off also clears the platform's notifications.
        tap(465, 170);
        assertFalse(Prefs.getBoolean("BOOSTER_NOTIFICATION", true));
        verify(platform).clearNotifications();
        // A tap at (255, 345) sets isClosing and one at (530, 325) clears it; (550, 350) then
        // hides the window.
        tap(255, 345);
        assertTrue(options.isClosing);
        tap(530, 325);
        assertFalse(options.isClosing);
        tap(550, 350);
        assertFalse(window.visible);
    }

    @Test
    public void dailyBoosterPaysOnceAndCloses() {
        start(true);
        // With the booster due, the start already credits 100 coins and shows the popup.
        assertEquals(100, GameProgress.getInstance().totalCoins);
        assertTrue(GameAssets.instance.bonusData.visible);
        tap(595, 435);
        assertFalse(GameAssets.instance.bonusData.visible);
        // A new main menu does not pay the collected booster again.
        new MainMenuScreen();
        assertEquals(100, GameProgress.getInstance().totalCoins);
    }

    @Test
    public void modeSelectLockedStoreAndUnlocked() throws Exception {
        start(false);
        tap(700, 110);
        tap(750, 240); // mode 2, locked: the carousel snaps to it
        frames(30);
        assertTrue(Scene.current instanceof ModeSelectScreen);
        tap(750, 240); // item 2 is a store link
        // The store link asks the platform to open this package's page.
        verify(platform).openStorePage("com.gw.moto.racing.stunt");
        frames(30);
        tap(50, 240); // back to mode 2, then mode 1
        frames(30);
        tap(50, 240);
        frames(30);
        tap(400, 240);
        assertTrue(Scene.current instanceof LevelSelectScreen);
        // (75, 33) goes back from level selection to mode selection.
        tap(75, 33);
        assertTrue(Scene.current instanceof ModeSelectScreen);
        // mode 2 played last: mode select opens on it, and a tap there opens its levels
        GameProgress.getInstance().maxUnlockedMode = 1;
        game.setScene(new LevelSelectScreen(1), false);
        tap(75, 33);
        tap(400, 240);
        assertEquals(1, field(Scene.current, "worldIndex"));
    }

    @Test
    public void levelSelectOpensOnlyUnlockedLevels() {
        start(false);
        GameProgress progress = GameProgress.getInstance();
        game.setScene(new LevelSelectScreen(0), false);
        tap(335, 300); // level 2 is locked
        assertTrue(Scene.current instanceof LevelSelectScreen);
        // Level 1 is unlocked, and its tap opens the shop.
        tap(175, 300);
        assertTrue(Scene.current instanceof ShopScreen);
        game.setScene(new LevelSelectScreen(0), false);
        // (725, 33) also opens the shop.
        tap(725, 33);
        assertTrue(Scene.current instanceof ShopScreen);
        assertTrue(progress.isLevelUnlocked(0, 0) && !progress.isLevelUnlocked(0, 1));
    }

    @Test
    public void progressSurvivesARestart() {
        start(false);
        assertEquals(1f, GameSettings.volume, 0); // never stored: full
        GameProgress progress = GameProgress.getInstance();
        progress.addCoins(1234);
        progress.increasePowerLevel(1, 0);
        progress.recordLevelGrade(0, 0, "A");
        GameProgress.setVolume(0.4f);
        // The gun lock is changed in memory and in Prefs, and the restart must read the stored
        // value.
        progress.gunLocked[2] = false;
        Prefs.putBoolean("GUN_LOCKED2", false);
        // The restart builds a new GameProgress, so every check below reads stored values.
        restart();
        GameProgress again = GameProgress.getInstance();
        assertTrue(again != progress);
        assertEquals(1234, again.totalCoins);
        assertEquals(2, again.getPowerLevel(1, 0));
        assertEquals("A", again.levelRecords[0][0]);
        assertEquals(0.4f, GameSettings.volume, 1e-6);
        assertFalse(again.gunLocked[2]);
    }
}
