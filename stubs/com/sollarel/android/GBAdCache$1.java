// Stand-in for the maker's house-ad service (com.sollarel.android, not in this repository and not
// served by Maven Central): the cache's listener for the ad activity, which the launcher creates
// by its compiled name GBAdCache$1. Hands shown and closed on to the cache's listener.
package com.sollarel.android;

public final class GBAdCache$1 implements GBANDFullAdActivity.Listener {
    private final GBAdCache cache;

    public GBAdCache$1(GBAdCache cache) {
        this.cache = cache;
    }

    @Override
    public void onShown() {
        cache.listener.onAdShown();
    }

    @Override
    public void onClosed() {
        cache.listener.onAdClosed();
    }
}
