/*
 * Opens the shop screen inside the menu test harness and drives it with screen taps, then checks
 * the saved game progress. The tests cover a gun purchase with too few coins, which leads to the
 * rewarded-video offer, and a paid gun purchase followed by power upgrades. They also cover a
 * power whose prerequisite is unmet, scrolling the upgrade list, and the two bottom buttons that
 * leave the shop.
 */
package com.gw.studioz.zombie.war;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.app.core.Prefs;
import com.app.core.Scene;
import com.app.scene.Scroller;
import com.gw.studioz.zombie.war.menu.GameScreen;
import com.gw.studioz.zombie.war.menu.LevelSelectScreen;
import com.gw.studioz.zombie.war.menu.ShopScreen;
import org.junit.Before;
import org.junit.Test;

public class ShopTest extends MenuHarness {
    private GameProgress progress;

    @Before
    public void openShop() {
        start(false);
        progress = GameProgress.getInstance();
    }

    /**
     * Adds coins to the progress singleton and then opens a new ShopScreen. The assertions expect
     * the balance to equal the coins added, so each test starts from zero. One frame is rendered
     * before the taps.
     */
    private void shop(long coins) {
        progress.addCoins(coins);
        game.setScene(new ShopScreen(0, 0), false);
        frames(1);
    }

    @Test
    public void tooFewCoinsOpensTheVideoDialog() {
        shop(100);
        tap(764, 305); // gun 2
        tap(725, 34); // buy
        assertTrue(progress.gunLocked[1]);
        // A purchase that fails for lack of coins spends nothing.
        assertEquals(100, progress.totalCoins);
        tap(470, 200); // watch video
        verify(platform).showRewardedVideo();
    }

    @Test
    public void buyGunAndUpgradePowers() {
        shop(20000);
        tap(764, 305);
        tap(725, 34);
        assertFalse(progress.gunLocked[1]);
        assertFalse(Prefs.getBoolean("GUN_LOCKED1", true));
        // The gun costs 8000, which leaves 12000.
        assertEquals(20000 - 8000, progress.totalCoins);
        tap(201, 165); // power 1 of type 1, level 1: 2000 + 1 * 1500
        tap(75, 34);
        assertEquals(2, progress.getPowerLevel(0, 0));
        // The level goes from 1 to 2 and the balance from 12000 to 8500.
        assertEquals(12000 - 3500, progress.totalCoins);
        tap(201, 95); // power 2 needs power 1 at level 5
        tap(75, 34);
        assertEquals(0, progress.getPowerLevel(0, 1));
        // The refused upgrade leaves both the level and the coins unchanged.
        assertEquals(8500, progress.totalCoins);
    }

    @Test
    public void listScrollsAndFlingsStartAndBack() throws Exception {
        shop(0);
        Scroller list = (Scroller) field(Scene.current, "upgradeScroller");
        float offset = list.getOffset();
        drag(201, 80, 220);
        assertTrue(list.flinging);
        frames(5);
        // With a delta of 1, the fling must have moved the list by more than one unit over five
        // frames.
        assertNotEquals(offset, list.getOffset(), 1);
        // The bottom-left button leads back to level select, and the bottom-right button at 75
        // starts a game.
        tap(50, 445);
        assertTrue(Scene.current instanceof LevelSelectScreen);
        shop(0);
        tap(725, 445);
        assertTrue(Scene.current instanceof GameScreen);
    }
}
