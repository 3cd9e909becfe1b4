// Stand-in for Google Mobile Ads' RewardItem (play-services-ads is an AAR, not usable from this build).
package com.google.android.gms.ads.reward;

public final class RewardItem {
}
