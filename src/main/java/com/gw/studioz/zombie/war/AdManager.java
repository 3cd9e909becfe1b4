/*
 * Serves as the Android side of PlatformServices: it checks connectivity, routes banner,
 * interstitial and rewarded-video requests to the launcher's ad views and networks, opens Play
 * Store pages, logs analytics events through AndroidLauncher.logEvent, forwards a stored install
 * referral, and hands notification scheduling to a BoosterScheduler. Each isOnline call re-reads
 * connectivity and updates both the connected field and the GameProgress network flag. Most
 * actions do nothing when offline or when GameSettings.adsRemoved is set. Work that touches views
 * or shows ads is posted to the Android UI thread with runOnUiThread, so when called from another
 * thread a method returns before the ad appears.
 */
package com.gw.studioz.zombie.war;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.chartboost.sdk.Chartboost;
import com.app.ads.Ad;
import com.app.ads.AdListener;
import com.app.core.GameSettings;
import com.app.core.Scene;
import com.gw.studioz.zombie.war.booster.BoosterScheduler;
import com.gw.studioz.zombie.war.platform.PlatformServices;
import com.pushad.advertiser.ReferralReceiver;
import com.pushad.advertiser.ReferralStorage;
import com.pushad.advertiser.config.AdvertiserConfig;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;

public final class AdManager implements PlatformServices {
    /**
     * Activity that owns the ad views, counters and show methods used below; it is also the
     * Context for system services, package lookups and startActivity.
     */
    public AndroidLauncher launcher;

    private ContextHolder contextHolder;

    /**
     * Result of the most recent isOnline call; each call overwrites it.
     */
    private boolean connected;

    /**
     * Created once per AdManager from the launcher; the three notification methods at the end only
     * forward to it.
     */
    private BoosterScheduler booster;

    public AdManager(AndroidLauncher launcher) {
        this.launcher = launcher;
        this. contextHolder = new ContextHolder(launcher);
        booster = new BoosterScheduler(launcher);
    }

    /**
     * Whether the current scene lets an interstitial in (not during play). Returns false instead
     * of throwing when Scene.current is missing. The stack trace is printed.
     */
    public static boolean isInterstitialAllowed() {
        try { return Scene.current.canPause(); } catch (Exception io) {io.printStackTrace();
        } return false;
    }

    @Override
    public void log(String message) {
    }

    @Override
    public final void reportReferral() {
        // Refreshes the network flag from current connectivity before the referral is handled.
        GameProgress.setNetworkAvailable(isOnline());
        ReferralStorage picker = new ReferralStorage(launcher);
        Map<String, String> content = null;
        // STORED marks a saved referral. It is cleared and committed before the values are read,
        // so a later call finds it false and reports nothing again.
        if(picker.prefs.getBoolean("STORED", false)) {
            picker.editor.putBoolean("STORED", false);
            picker.editor.commit();
            // Only keys with a stored value are copied; if none have one, an empty map is still
            // logged because content is no longer null.
            content = new HashMap<>();
            for (String key : ReferralReceiver.referralKeys) {
                String value = picker.prefs.getString(key, null);
                if (value != null) content.put(key, value);
            }
        }
        // Nothing is logged when STORED was false.
        if(content!=null) AndroidLauncher.logEvent("REFERRAL",content);
    }


    /**
     * Re-checks the network on every call and pushes the result into GameProgress.setNetworkAvailable,
     * so every online check also updates the flag canRate reads. Missing network info counts as
     * offline.
     */
    public final boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager)launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) connected = true;
        else connected = false;
        GameProgress.setNetworkAvailable(connected);
        return connected;
    }

    @Override
    public final void requestInterstitial() {
        // Offline calls do nothing and log no event.
        if(isOnline()) {
            AndroidLauncher.logEvent("showGBFull");
            launcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    launcher.showGBFullAd();
                }
            });
        }
    }

    @Override
    public final void exit() {
        // With ads removed or while offline the app exits at once; online, an exit ad is shown
        // instead.
        if(GameSettings.adsRemoved) Gdx.app.exit();
        else if(isOnline()){
            launcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Set before the ad call within the same UI-thread task; Gdx.app.exit is not
                    // called on this path.
                    AndroidLauncher.exitGame = true;
                    launcher.showChartboostOrFallback();
                }
            });
        } else Gdx.app.exit();
    }

    @Override
    public final void hideTopBanner() {
        // Goes through audioSettings.showBannerTopRight. Needs GameProgress.init() to have run, or
        // getInstance() is null.
        setTopBannerVisible(false);
    }

    @Override
    public final void setTopBannerVisible(boolean visible) {
        // Runs on the calling thread, unlike the bottom banner, whose work is posted to the UI
        // thread.
        GameProgress.getInstance().audioSettings.showBannerTopRight(visible);
    }

    @Override
    public final boolean isPackageInstalled(String packagename) {
        PackageManager pm = launcher.getPackageManager();
        try {
            // Only the lookup's success matters: the returned PackageInfo is discarded, and a
            // missing package surfaces as NameNotFoundException.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public final boolean handleAdClick(AdListener.Placement place, Ad game) {
        if(isOnline()) {
            Map<String, String> content = new HashMap<>();
            content.put("SOURCE", place.name());
            AndroidLauncher.logEvent("openGame", content);
            // The referrer value is itself URL-encoded (%3D is '=', %26 is '&'), so the store
            // receives a single referrer parameter. For a placement named P it decodes to
            // utm_source=P&utm_medium=gameredirect&utm_term=<this app's
            // package>&utm_content=gbadvert&utm_campaign=<AdvertiserConfig.campaign>.
            Uri uri = Uri.parse("market://details?id=" + game.packageName+"&referrer=utm_source%3D"+place.name()+"%26utm_medium%3Dgameredirect%26utm_term%3D"+launcher.getPackageName()+"%26utm_content%3Dgbadvert%26utm_campaign%3D"+ AdvertiserConfig.campaign);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the store open in its own task; CLEAR_TOP removes activities above a
            // matching one in that task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launcher.startActivity(intent);
            return true;
        }
        // Offline: no event is logged and the caller gets false.
        return false;
    }

    @Override
    public final void onAdServed(AdListener.Placement place, String game) {
        // The three ad callbacks only log analytics events; place.name() fills TYPE, so a null
        // place throws.
        Map<String, String> content = new HashMap<>();
        content.put("AD_NAME", game);
        content.put("TYPE", place.name());
        AndroidLauncher.logEvent("AdServed", content);
    }

    @Override
    public final void onAdClicked(AdListener.Placement place, Ad game) {
        Map<String, String> content = new HashMap<>();
        content.put("AD_PKG", game.packageName);
        content.put("TYPE", place.name());
        AndroidLauncher.logEvent("AdClicked", content);
    }

    @Override
    public final void onAdFailedToLoad(AdListener.Placement place, String pkg) {
        Map<String, String> content = new HashMap<>();
        content.put("AD_PKG", pkg);
        content.put("TYPE", place.name());
        AndroidLauncher.logEvent("AdFailedToLoad", content);
    }

    @Override
    public final boolean openGamePage() {
        if(isOnline()) {
            AndroidLauncher.logEvent("OpenRateApp");
            // Points at this app's own listing, taken from launcher.getPackageName().
            Uri uri = Uri.parse("market://details?id=" + launcher.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launcher.startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public final boolean openStorePage(String pkg) {
        if (isOnline()) {
            // Same store intent as openGamePage, but for any package and without an analytics
            // event.
            Uri uri = Uri.parse("market://details?id=" + pkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launcher.startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public final void hideBottomBanner() {
        // With show false the place argument is never read.
        setBottomBannerVisible(false,"");
    }

    @Override
    public final void setBottomBannerVisible(final boolean show, final String place) {
        // With ads removed nothing is posted at all, so not even hiding happens.
        if(!GameSettings.adsRemoved) {
            launcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Showing while offline leaves the current banners as they are; only the
                    // show=false branch hides regardless of network.
                    if(show) {
                        if(isOnline()) {
                            // Both slots are hidden first, so only one ad view is visible after
                            // the switch.
                            launcher.hideBanners();
                            // An empty place selects the bottom-center slot and any other text
                            // selects bottom-left; a null place throws here.
                            if (place.equals("")) {
                                // A loaded native ad is preferred; the plain banner view is the
                                // fallback.
                                if (!launcher.bottomNativeAd.adLoaded) {
                                    launcher.bottomCenterBanner.setVisibility(View.VISIBLE);
                                } else {
                                    launcher.bottomNativeAd.setVisibility(View.VISIBLE);
                                    // Counts native showings: after the eighth the counter resets
                                    // to 0 and the native ad reloads. For example, an index of 7
                                    // becomes 8, is reset, and load() runs.
                                    launcher.fbNativeAdIndex++;
                                    if (launcher.fbNativeAdIndex >= 8) {
                                        launcher.fbNativeAdIndex = 0;
                                        launcher.bottomNativeAd.load();
                                    }
                                }
                            } else {
                                if (!launcher.bottomLeftNativeAd.adLoaded) {
                                    launcher.bottomLeftBanner.setVisibility(View.VISIBLE);
                                } else {
                                    // Same eight-showing reload cycle as the center slot, with its
                                    // own counter.
                                    launcher.bottomLeftNativeAd.setVisibility(View.VISIBLE);
                                    launcher.leftNativeAdIndex++;
                                    if (launcher.leftNativeAdIndex >= 8) {
                                        launcher.leftNativeAdIndex = 0;
                                        launcher.bottomLeftNativeAd.load();
                                    }
                                }
                            }
                        }
                    }
                    else launcher.hideBanners();
                }
            });
        }
    }

    @Override
    public final void requestInterstitial(int index) {
        if(!GameSettings.adsRemoved) {
            // A negative index % 3 would be negative and match no case, so negatives are treated
            // as 0.
            if(index<0) index = 0;
            // Rotation: 0 Chartboost, 1 showInterstitial, 2 showFbFull. For example, index 4 gives
            // 4 % 3 = 1, the interstitial. Offline skips without logging.
            switch (index%3) {
                case 0:
                    if(isOnline()){
                        AndroidLauncher.logEvent("ShowCB");
                        launcher.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                launcher.showChartboostOrFallback();
                            }
                        });
                    }
                    break;
                case 1:
                    if(isOnline()){
                        AndroidLauncher.logEvent("ShowADMOB");
                        launcher.runOnUiThread(new Runnable() {
                            public void run() {
                                launcher.showInterstitial();
                            }
                        });
                    }
                    break;
                case 2:
                    if(isOnline()){
                        AndroidLauncher.logEvent("showFBFull");
                        launcher.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                launcher.showFbFull();
                            }
                        });
                    }
                    break;
            }
        }
    }

    @Override
    public final void showRewardedVideo() {
        launcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Chartboost first, then the launcher's rewarded video, then Unity Ads
                boolean shownChartboost;
                if (Chartboost.hasRewardedVideo("Default")) {
                    Chartboost.showRewardedVideo("Default");
                    shownChartboost = true;
                } else {
                    // With no Chartboost video ready, one is requested for a later call and this
                    // call falls through to the other sources.
                    Chartboost.cacheRewardedVideo("Default");
                    shownChartboost = false;
                }
                if(!shownChartboost) {
                    if(launcher.rewardedVideoAd.isLoaded()) {
                        launcher.rewardedVideoAd.show();
                    } else if (UnityAds.isReady()) {
                        UnityAds.show(launcher);
                    }
                }
            }
        });

    }

    @Override
    public final void recordBoosterEvent(int id, String message, int day, long after) {
        // Forwards unchanged; BoosterScheduler interprets day and after.
        booster.scheduleDayNotification(id, message, day, after);
    }

    @Override
    public final void recordBoosterTiming(int id, String message, long start, long every) {
        // Forwards start and every unchanged to BoosterScheduler's repeating schedule.
        booster.scheduleRepeatingNotification(id, message, start, every);
    }

    @Override
    public final void clearNotifications() {
        // The two configured codes are cancelled through the scheduler first; cancelAll then
        // removes every notification this app has posted.
        booster.cancelNotification(booster.config.nextCode);
        booster.cancelNotification(booster.config.thirdCode);
        NotificationManager notificationManager = (NotificationManager)booster.context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
