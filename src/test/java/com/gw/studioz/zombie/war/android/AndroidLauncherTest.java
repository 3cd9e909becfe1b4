/*
 * Starts AndroidLauncher under Robolectric and checks the platform services it leaves in
 * ZombieGame.platform. These cover bottom banners, the interstitial rotation and its house-ad
 * fallback, rewarded videos, exit, reminder alarms and notifications, referral logging, store
 * links and analytics. The ad SDK classes here expose static fill flags and UnityAds.result, which
 * the tests switch to steer which source has an ad ready. Analytics events are read back from log
 * lines under the FlurryAgent tag. The state that tests share through statics is reset in resetAds
 * before each test.
 */
package com.gw.studioz.zombie.war.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.app.ads.Ad;
import com.app.ads.AdListener.Placement;
import com.app.config.Config;
import com.app.config.Game;
import com.app.config.Notifications;
import com.app.core.GameSettings;
import com.app.core.Prefs;
import com.app.core.Scene;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.chartboost.sdk.Chartboost;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.MobileAds;
import com.gw.studioz.zombie.war.AndroidLauncher;
import com.gw.studioz.zombie.war.GameProgress;
import com.gw.studioz.zombie.war.ZombieGame;
import com.gw.studioz.zombie.war.platform.PlatformServices;
import com.sollarel.android.GBANDFullAdActivity;
import com.sollarel.fb.FBNativeFullAdActivity;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
/**
 * The Android start: AndroidLauncher's onCreate with the real libGDX Android backend, and the
 * Android jobs run from that activity.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = AndroidLauncherTest.ShadowAndroidGraphics.class)
public class AndroidLauncherTest {

    /** Robolectric never instruments javax.* (EGL): libGDX's GL check passes, and no GL thread is waited for. */
    @Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
    public static class ShadowAndroidGraphics {
        @Implementation
        protected boolean checkGL20() {
            return true;
        }

        @Implementation
        protected void destroy() {
        }
    }

    private AndroidLauncher launcher;
    private PlatformServices platform;
    /**
     * The launcher's root view. Child 0 is the GLSurfaceView, and the tests treat children 1 to 4
     * as banners: 1 is the centred AdMob banner, 3 the centred native one and 4 the left native
     * one.
     */
    private ViewGroup layout;

    /**
     * The SDK flags are static, so each test starts with every source filled, Unity videos
     * completing and ads not removed.
     */
    @Before
    public void resetAds() throws Exception {
        Chartboost.fill = MobileAds.fill = NativeAd.fill = UnityAds.fill = true;
        UnityAds.result = UnityAds.FinishState.COMPLETED;
        GameSettings.adsRemoved = false;
        // exitGame is private and static. It is reset by reflection so an exit set by an earlier
        // test does not carry into this one. Passing null to setBoolean works only because the
        // field is static.
        java.lang.reflect.Field exitGame = AndroidLauncher.class.getDeclaredField("exitGame");
        exitGame.setAccessible(true);
        exitGame.setBoolean(null, false);
        // A menu scene, which lets interstitials in (create() never runs here).
        Scene.current = Mockito.mock(Scene.class, Mockito.CALLS_REAL_METHODS);
    }

    /**
     * setup() runs the activity through its creation and resume steps. The platform and the layout
     * are read only afterwards, so they hold what that start-up set.
     */
    private void launch() {
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        platform = ZombieGame.platform;
        layout = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Runs the tasks queued on the main looper. The tests call it after steps whose effects are
     * posted rather than run at once, such as ad loads and broadcasts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Replaces the active network that the ConnectivityManager shadow reports with a Wi-Fi network
     * that is either connected or disconnected. The launcher's online checks read this.
     */
    private void network(boolean on) {
        shadowOf(launcher.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /**
     * Each call takes the next started intent off the shadow's queue, or gives null when none is
     * left, so a later assertion sees only later starts.
     */
    private Intent started() {
        return shadowOf(launcher).getNextStartedActivity();
    }

    /** Analytics event names, in order. */
    private static List<String> events() {
        List<String> names = new ArrayList<>();
        // The first space-separated word of each log message is taken as the event name.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) names.add(item.msg.split(" ")[0]);
        return names;
    }

    /**
     * Exactly the given child among 1 to 4 must be VISIBLE and the rest GONE. Passing null means
     * all four must be hidden.
     */
    private void assertShown(View shown) {
        for (int i = 1; i < 5; i++) {
            View banner = layout.getChildAt(i);
            assertEquals(banner == shown ? View.VISIBLE : View.GONE, banner.getVisibility());
        }
    }

    /** Job 10: the game view, four hidden banners (two AdMob, two native). */
    @Test
    public void onCreateBuildsGameViewAndHiddenBanners() {
        launch();
        assertSame(launcher, Gdx.app);
        assertTrue(layout.getChildAt(0) instanceof GLSurfaceView);
        assertEquals(5, layout.getChildCount());
        assertShown(null);
    }

    /** Job 11: native ad when loaded, else the AdMob banner; every 8th native show reloads it. */
    @Test
    public void bottomBannersCentreOrLeftNativeFirstRefreshedEveryEighthShow() {
        launch();
        View centre = layout.getChildAt(1), centreNative = layout.getChildAt(3), leftNative = layout.getChildAt(4);
        // Six shows here and the one at 228 make seven. The show at 231 is the eighth, whose
        // reload runs in idle() and finds no fill, so the show at 233 falls back to the AdMob
        // banner.
        for (int i = 0; i < 6; i++) platform.setBottomBannerVisible(true, "");
        NativeAd.fill = false;
        platform.setBottomBannerVisible(true, "");
        idle();
        assertShown(centreNative);
        platform.setBottomBannerVisible(true, "");
        idle(); // the 8th show reloaded the native ad: no fill now
        platform.setBottomBannerVisible(true, "");
        assertShown(centre);
        assertTrue(((RelativeLayout.LayoutParams) centre.getLayoutParams()).getRules()[RelativeLayout.CENTER_HORIZONTAL] != 0);
        // A non-empty second argument moves the banner to the left-aligned native slot.
        platform.setBottomBannerVisible(true, "x");
        assertShown(leftNative);
        assertTrue(((RelativeLayout.LayoutParams) leftNative.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_LEFT] != 0);
        platform.hideBottomBanner();
        assertShown(null);
    }

    /** Job 12: 0 Chartboost, 1 AdMob, 2 Facebook full; offline nothing. */
    @Test
    public void interstitialRotationByIndexAndNothingOffline() {
        launch();
        platform.requestInterstitial(0);
        assertTrue(Chartboost.onBackPressed()); // it was on screen
        // The AdMob ad already loaded in onCreate still shows on the next call, but with fill off
        // its reload gets nothing.
        MobileAds.fill = false;
        platform.requestInterstitial(1); // the AdMob ad loaded in onCreate shows: no activity
        assertNull(started());
        // The events list logs index 4 as AdMob and index 5 as Facebook, matching 4 % 3 = 1 and 5
        // % 3 = 2.
        platform.requestInterstitial(4); // AdMob has none left: the house ad
        assertEquals(GBANDFullAdActivity.class.getName(), started().getComponent().getClassName());
        platform.requestInterstitial(5);
        Intent fbAd = started();
        assertEquals(FBNativeFullAdActivity.class.getName(), fbAd.getComponent().getClassName());
        // Closing the Facebook ad activity with back, then idling, lets the next Facebook ad load
        // for index 2.
        Robolectric.buildActivity(FBNativeFullAdActivity.class, fbAd).setup().get().onBackPressed();
        idle(); // closed: the next Facebook ad loads
        platform.requestInterstitial(2);
        assertEquals(FBNativeFullAdActivity.class.getName(), started().getComponent().getClassName());
        network(false);
        // Offline, none of the three sources starts an activity or puts Chartboost on screen. None
        // of the three adds an event to the list either.
        for (int i = 0; i < 3; i++) platform.requestInterstitial(i);
        assertNull(started());
        assertFalse(Chartboost.onBackPressed());
        assertEquals(List.of("ShowCB", "ShowADMOB", "ShowADMOB", "showFBFull", "showFBFull"), events());
    }

    /** Job 12: with no other ad ready the house ad shows; closing it loads the next. */
    @Test
    public void interstitialFallsBackToHouseAd() {
        // Fill is off before launch, so no source has anything cached when the first request
        // comes.
        Chartboost.fill = MobileAds.fill = NativeAd.fill = false;
        launch();
        platform.requestInterstitial(0);
        Intent houseAd = started();
        assertEquals(GBANDFullAdActivity.class.getName(), houseAd.getComponent().getClassName());
        Robolectric.buildActivity(GBANDFullAdActivity.class, houseAd).setup().get().onBackPressed();
        // The call with no index also falls to the house ad, since closing the first one only
        // loaded another house ad.
        platform.requestInterstitial();
        assertEquals(GBANDFullAdActivity.class.getName(), started().getComponent().getClassName());
    }

    /** Job 13: Chartboost, AdMob and Unity rewarded videos each add 100 coins once completed. */
    @Test
    public void rewardedVideoFromAnySourceAdds100Coins() {
        launch();
        // Progress is initialised after launch, so the balance starts at 0 and each completed
        // video must add 100: 100, then 200, then 300.
        GameProgress.init();
        platform.showRewardedVideo(); // Chartboost, cached at the first start
        idle();
        assertEquals(100, GameProgress.getInstance().totalCoins);
        // With Chartboost empty, the next source is AdMob, and after AdMob's ad is used, Unity.
        Chartboost.fill = false;
        platform.showRewardedVideo(); // AdMob, loaded in onCreate
        idle();
        assertEquals(200, GameProgress.getInstance().totalCoins);
        platform.showRewardedVideo(); // Unity
        idle();
        assertEquals(300, GameProgress.getInstance().totalCoins);
        UnityAds.result = UnityAds.FinishState.SKIPPED;
        platform.showRewardedVideo();
        idle();
        // A skipped Unity video adds nothing, and the stored total in the launcher's preferences
        // stays at 300.
        assertEquals(300, launcher.getSharedPreferences(GameProgress.PREFS_NAME, 0).getLong("TOTAL_COINS_COLLECTED", 0));
    }

    /** Job 14: ads removed or offline exit at once; else the ad shows and closing it exits. */
    @Test
    public void exitAtOnceOrWhenTheAdCloses() {
        launch();
        // The mock forwards every call to the launcher except exit(), so exit calls can be counted
        // without ending the run.
        Application app = Mockito.mock(Application.class, Mockito.withSettings().defaultAnswer(
                org.mockito.AdditionalAnswers.delegatesTo(launcher)));
        Mockito.doNothing().when(app).exit(); // finish() would end the JVM
        Gdx.app = app;
        GameSettings.adsRemoved = true;
        platform.exit();
        Mockito.verify(app).exit();
        GameSettings.adsRemoved = false;
        network(false);
        platform.exit();
        Mockito.verify(app, Mockito.times(2)).exit();
        // Clearing the count makes the never() check below cover only the online call, where an ad
        // shows instead of exiting.
        Mockito.clearInvocations(app);
        network(true);
        platform.exit();
        Mockito.verify(app, Mockito.never()).exit();
        launcher.onBackPressed(); // closes the Chartboost ad
        Mockito.verify(app, Mockito.atLeastOnce()).exit();
    }

    /** Job 15: the game sets the day reminder and the repeating one; after boot they are set again from what it stored. */
    @Test
    public void boosterRemindersSetPostedClearedAndSetAgainAfterBoot() {
        launch();
        GameProgress.init();
        // Day 3 was played yesterday: today is day 4, and the reminder is for day 5.
        Prefs.putLong("LastPlayedDate", System.currentTimeMillis() - GameProgress.DAY_DIFF - 3600000);
        Prefs.putInt("Played", 2);
        // Building Game with the platform is the step that sets the two alarms counted below.
        new Game(GameProgress.MISSING_MSG, platform);
        ShadowAlarmManager alarms = shadowOf(launcher.getSystemService(AlarmManager.class));
        List<ScheduledAlarm> set = alarms.getScheduledAlarms();
        assertEquals(2, set.size());
        // Clearing cancels both alarms, so after the boot broadcast they can only come back from
        // what was stored.
        platform.clearNotifications();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        launcher.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        List<ScheduledAlarm> again = alarms.getScheduledAlarms();
        assertEquals(2, again.size());
        ScheduledAlarm dayAlarm = null;
        for (int i = 0; i < 2; i++) {
            assertEquals(AlarmManager.RTC_WAKEUP, again.get(i).getType());
            // Boot recomputes the trigger times, so they must agree within 5000 ms. The intervals
            // must match exactly.
            assertEquals(set.get(i).getTriggerAtMs(), again.get(i).getTriggerAtMs(), 5000);
            assertEquals(set.get(i).getIntervalMs(), again.get(i).getIntervalMs());
            // The one-shot day alarm is the one with interval 0, and the other one repeats.
            if (again.get(i).getIntervalMs() == 0) dayAlarm = again.get(i);
        }
        assertEquals(5, shadowOf(dayAlarm.operation).getSavedIntent().getIntExtra("day", 0));
        alarms.fireAlarm(dayAlarm);
        idle();
        NotificationManager nm = launcher.getSystemService(NotificationManager.class);
        // The notification is looked up under Config.instance.baseCode as its id.
        Notification posted = shadowOf(nm).getNotification(Config.instance.baseCode);
        assertEquals(Notifications.messageForDay(5), shadowOf(posted).getContentText());
        assertEquals(AndroidLauncher.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        // Clearing here removes both the alarms and the notification already posted.
        platform.clearNotifications();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    /** Job 16: the splash's report logs a stored install referral once. */
    @Test
    public void storedReferralLoggedOnce() {
        // The referral is broadcast before the launcher starts, so it must come from storage
        // rather than from a live receiver in the activity.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=news&utm_medium=banner"));
        idle();
        launch();
        platform.reportReferral(); // the splash's call (create() never runs here)
        assertEquals(List.of("REFERRAL"), events());
        // The second report adds no log line, so one entry remains.
        platform.reportReferral();
        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("FlurryAgent");
        assertEquals(1, logged.size());
        assertTrue(logged.get(0).msg.startsWith("REFERRAL"));
        assertTrue(logged.get(0).msg.contains("utm_source=news") && logged.get(0).msg.contains("utm_medium=banner"));
    }

    /** Job 17: rate app, store pages, a cross-promoted game with its referrer, installed check, analytics. */
    @Test
    public void storePagesInstalledCheckAndAnalytics() {
        launch();
        assertTrue(platform.openGamePage());
        assertEquals("market://details?id=com.gw.studioz.zombie.war", started().getDataString());
        assertTrue(platform.openStorePage("com.gw.studioz.bike.mania"));
        assertEquals("market://details?id=com.gw.studioz.bike.mania", started().getDataString());
        Ad game = new Ad("com.gw.studioz.bike.mania");
        assertTrue(platform.handleAdClick(Placement.MORE_GAMES, game));
        Uri page = started().getData();
        assertEquals(game.packageName, page.getQueryParameter("id"));
        // The referrer carries the placement as utm_source and this game's package as utm_term.
        assertEquals("utm_source=MORE_GAMES&utm_medium=gameredirect&utm_term=com.gw.studioz.zombie.war"
                + "&utm_content=gbadvert&utm_campaign=gbadvert", page.getQueryParameter("referrer"));
        assertFalse(platform.isPackageInstalled(game.packageName));
        PackageInfo installed = new PackageInfo();
        installed.packageName = game.packageName;
        // Once the shadow package manager lists the package, the installed check turns true.
        shadowOf(launcher.getPackageManager()).installPackage(installed);
        assertTrue(platform.isPackageInstalled(game.packageName));
        platform.onAdServed(Placement.ICON, game.packageName);
        platform.onAdClicked(Placement.ICON, game);
        platform.onAdFailedToLoad(Placement.BANNER, game.packageName);
        network(false);
        // Offline, both store calls return false and start no activity.
        assertFalse(platform.openStorePage(game.packageName));
        assertFalse(platform.handleAdClick(Placement.ICON, game));
        assertNull(started());
        assertEquals(List.of("OpenRateApp", "openGame", "AdServed", "AdClicked", "AdFailedToLoad"), events());
    }
}
