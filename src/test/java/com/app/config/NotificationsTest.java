/*
 * Checks the daily booster that Game builds from stored preferences: which day it reports, when
 * the collected mark is cleared, and what it hands the mocked PlatformServices. Each test starts
 * from an emptied "zw-test-booster" store, writes a last-played time, a played count and a
 * collected flag, then builds a new Game and reads its notifications. Timings are matched within
 * five seconds, since the clock moves between setup and check.
 */
package com.app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.longThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.app.core.HeadlessGdx;
import com.app.core.Prefs;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.TimeUtils;
import com.gw.studioz.zombie.war.platform.PlatformServices;
import org.junit.Before;
import org.junit.Test;

public class NotificationsTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86400000L;
    private final PlatformServices platform = mock(PlatformServices.class);

    @Before
    public void clearPrefs() {
        // Boot comes first because Gdx.app, used on the next line, exists only after it.
        HeadlessGdx.boot();
        Gdx.app.getPreferences("zw-test-booster").clear();
        new Prefs("zw-test-booster");
    }

    /**
     * Stores a last play `ago` milliseconds before now, so each call is read by a freshly built
     * Game.
     */
    private Notifications lastPlayed(long ago, int played, boolean collected) {
        Prefs.putLong("LastPlayedDate", TimeUtils.millis() - ago);
        Prefs.putInt("Played", played);
        Prefs.saveBoolean("BOOSTER_COLLECTED", collected);
        return new Game("msg", platform).notifications;
    }

    @Test
    public void boosterDayFollowsConsecutiveDaysUpToFive() {
        assertEquals(1, new Game("msg", platform).notifications.getBoosterDay());
        // The same booster day keeps its number and its collected mark.
        assertEquals(3, lastPlayed(DAY / 2, 2, true).getBoosterDay());
        assertTrue(Prefs.getBoolean("BOOSTER_COLLECTED", false));
        // The next day goes on and can be collected again.
        assertEquals(3, lastPlayed(DAY + DAY / 2, 1, true).getBoosterDay());
        assertFalse(Prefs.getBoolean("BOOSTER_COLLECTED", true));
        // Played 4, last play just over a day ago, gives day 5.
        assertEquals(5, lastPlayed(DAY + 1, 4, true).getBoosterDay());
        // A missed day starts again at day 1.
        assertEquals(1, lastPlayed(2 * DAY + 1, 3, true).getBoosterDay());
        // The missed day also sets the stored Played count back to 0.
        assertEquals(0, Prefs.getInt("Played", -1));
    }

    @Test
    public void startSetsNextDayAndRepeatingReminders() {
        // Last play six hours ago: the next-day event is due in the remaining 18 hours (DAY * 3 /
        // 4) and the repeating reminder starts 42 hours out (DAY * 7 / 4), once a day.
        Notifications n = lastPlayed(DAY / 4, 1, false);
        Config config = Config.instance;
        verify(platform).recordBoosterEvent(eq(config.nextCode), eq(Notifications.messageForDay(3)), eq(3),
                longThat(after -> Math.abs(after - DAY * 3 / 4) < 5000));
        verify(platform).recordBoosterTiming(eq(config.thirdCode), eq("msg"),
                longThat(start -> Math.abs(start - DAY * 7 / 4) < 5000), eq(DAY));
        n.stop();
        verify(platform).clearNotifications();
    }

    @Test
    public void turnedOffRemindersBlockTheBooster() {
        // With reminders turned off, notifications report blocked and no booster event is
        // recorded.
        Prefs.saveBoolean("BOOSTER_NOTIFICATION", false);
        assertTrue(new Game("msg", platform).notifications.blocked);
        verify(platform, never()).recordBoosterEvent(anyInt(), anyString(), anyInt(), anyLong());
    }
}
