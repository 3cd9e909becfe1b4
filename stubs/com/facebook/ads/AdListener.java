// Stand-in for Facebook Audience Network's AdListener (the SDK is an AAR, not usable from this
// build), with the callbacks its callers override.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
