// Stand-in for Facebook Audience Network's NativeAd (the SDK is an AAR, not usable from this
// build), with the members its callers use. No network: a load reports loaded (or, when fill is
// false, no fill) on the main looper; a click on the registered view reports a click.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {
    /** Whether a load gets an ad. */
    public static boolean fill = true;

    public enum MediaCacheFlag { ALL }

    /** An ad image (its address). */
    public static class Image {
    }

    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MediaCacheFlag cacheFlag) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) listener.onAdLoaded(this);
            else listener.onError(this, AdError.NO_FILL);
        });
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(v -> listener.onAdClicked(this));
    }

    public void unregisterView() {
    }

    public Image getAdIcon() {
        return new Image();
    }

    public String getAdTitle() {
        return "Sponsored game";
    }

    public String getAdBody() {
        return "Play now";
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public String getAdSocialContext() {
        return "Ad";
    }

    /** Shows the image in the view (no download here). */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
    }
}
