// Stand-in for Unity Ads' UnityAds (the Unity Ads SDK is an AAR, not usable here). No network:
// initialize reports ready (or, when fill is false, an error) on the main looper; show starts and
// finishes with `result`.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INITIALIZE_FAILED }

    private static final String PLACEMENT = "rewardedVideo";

    /** Whether initialize gets an ad. */
    public static boolean fill = true;
    /** How a shown ad finishes. */
    public static FinishState result = FinishState.COMPLETED;

    private static IUnityAdsListener listener;
    private static boolean ready;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener l) {
        listener = l;
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = fill;
            if (ready) listener.onUnityAdsReady(PLACEMENT);
            else listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "no fill");
        });
    }

    public static boolean isReady() {
        return ready;
    }

    public static void show(Activity activity) {
        if (!ready) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onUnityAdsStart(PLACEMENT);
            listener.onUnityAdsFinish(PLACEMENT, result);
        });
    }
}
