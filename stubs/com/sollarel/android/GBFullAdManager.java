// Stand-in for the maker's house-ad service full-screen ad manager (com.sollarel.android, not in
// this repository and not served by Maven Central). No network: loading fills the cache with a
// placeholder house ad when GBAdSettings.enabled, else reports a failed load. The cache's listener
// hands each event on to whichever listener is set here at the time.
package com.sollarel.android;

import android.content.Context;

public class GBFullAdManager {
    public interface GBFullAdListener {
        void onAdClosed();

        void onAdShown();

        void onAdFailedToLoad();
    }

    public GBFullAdListener listener;
    public final Context context;
    public final GBAdCache cache = new GBAdCache();

    public GBFullAdManager(Context context, String adKey) {
        this.context = context;
        cache.listener = new GBFullAdListener() {
            @Override
            public void onAdClosed() {
                if (listener != null) listener.onAdClosed();
            }

            @Override
            public void onAdShown() {
                if (listener != null) listener.onAdShown();
            }

            @Override
            public void onAdFailedToLoad() {
                if (listener != null) listener.onAdFailedToLoad();
            }
        };
        loadAd();
    }

    public void loadAd() {
        if (GBAdSettings.enabled) {
            cache.ad = "house ad";
            cache.cached = true;
        } else {
            cache.listener.onAdFailedToLoad();
        }
    }
}
