package com.sollarel.fb;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

/**
 * Full-screen native ad, shown by FBNativeFullAdActivity. The constructor starts the first load;
 * the listener must be set before the load reports back.
 */
public final class FbNativeFullAd {

    public interface FbNativeFullAdListener {
        void onError(AdError adError);

        void onAdLoaded();

        void onInterstitialDismissed();
    }

    public FbNativeFullAdListener listener;

    /** Set when an ad has loaded; cleared when it is shown, so each ad is shown once. */
    public boolean adFullLoaded;

    private NativeAd nativeAd;
    private final Context context;
    private final String placementId;

    public FbNativeFullAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
        load();
    }

    public void load() {
        adFullLoaded = false;
        // As in FbNativeBanner, only the current ad object may mark the ad loaded.
        this.nativeAd = new NativeAd(context, placementId);
        this.nativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                FbNativeBanner.log("FB full onAdClicked");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                listener.onError(adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAd == ad) {
                    adFullLoaded = true;
                    listener.onAdLoaded();
                }
            }
        });
        this.nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    /** Fills the activity's view with the loaded ad and registers it for clicks. */
    void show(View view) {
        adFullLoaded = false;
        ((TextView) view.findViewById(R.id.native_ad_title)).setText(nativeAd.getAdTitle());
        ((TextView) view.findViewById(R.id.native_ad_body)).setText(nativeAd.getAdBody());
        ((TextView) view.findViewById(R.id.native_ad_short)).setText(nativeAd.getAdSocialContext());
        ((Button) view.findViewById(R.id.native_ad_call_to_action)).setText(nativeAd.getAdCallToAction());
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), (ImageView) view.findViewById(R.id.native_ad_icon));
        nativeAd.registerViewForInteraction(view);
    }

    void dismissed() {
        listener.onInterstitialDismissed();
    }
}
