// Stand-in for Google Mobile Ads' InterstitialAd (play-services-ads is an AAR, not usable from
// this build). No network: a load fills at once unless MobileAds.fill is false; show uses the ad up.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = MobileAds.fill;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
