// Stand-in for the Chartboost SDK's Chartboost class (not served by Maven Central). No network:
// caching a location fills it at once (unless fill is false); a shown ad stays on screen until
// back is pressed, which closes it. A rewarded video reports completion right after it shows.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Libraries.CBLogging;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {
    /** Whether a cache request gets an ad. */
    public static boolean fill = true;

    private static ChartboostDelegate delegate = new ChartboostDelegate() { };
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> rewardedVideos = new HashSet<>();
    /** Location of the interstitial on screen, or null. */
    private static String showing;

    private Chartboost() {
    }

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
    }

    public static void setLoggingLevel(CBLogging.Level level) {
    }

    public static void setDelegate(ChartboostDelegate d) {
        delegate = d;
    }

    public static void cacheInterstitial(String location) {
        if (fill && delegate.shouldRequestInterstitial(location)) interstitials.add(location);
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static void showInterstitial(String location) {
        if (interstitials.contains(location) && delegate.shouldDisplayInterstitial(location)) {
            interstitials.remove(location);
            showing = location;
        }
    }

    public static void cacheRewardedVideo(String location) {
        if (fill) rewardedVideos.add(location);
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void showRewardedVideo(final String location) {
        if (rewardedVideos.remove(location)) {
            new Handler(Looper.getMainLooper()).post(() -> delegate.didCompleteRewardedVideo(location, 0));
        }
    }

    /** Closes the interstitial on screen, if any; true when there was one. */
    public static boolean onBackPressed() {
        if (showing == null) return false;
        String location = showing;
        showing = null;
        delegate.didCloseInterstitial(location);
        delegate.didDismissInterstitial(location);
        return true;
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
