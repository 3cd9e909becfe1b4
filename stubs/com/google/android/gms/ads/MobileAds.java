// Stand-in for Google Mobile Ads' MobileAds (play-services-ads is an AAR, not usable from this build).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    /** Whether ad requests get an ad. */
    public static boolean fill = true;

    private MobileAds() {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
