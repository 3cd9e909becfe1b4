package com.sollarel.fb;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.c;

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
        this.nativeAd.a = new c() {
            @Override
            public void a() { //CLICKED
                FbNativeBanner.log("FB full onAdClicked");
            }

            @Override
            public void a(AdError adError) {
                listener.onError(adError);
            }

            @Override
            public void a(Ad ad) {
                if (nativeAd == ad) {
                    adFullLoaded = true;
                    listener.onAdLoaded();
                }
            }
        };
        this.nativeAd.a(NativeAd.b.e);
    }

    /** Fills the activity's view with the loaded ad and registers it for clicks. */
    void show(View view) {
        adFullLoaded = false;
        ((TextView) view.findViewById(R.id.native_ad_title)).setText(nativeAd.d());
        ((TextView) view.findViewById(R.id.native_ad_body)).setText(nativeAd.e());
        ((TextView) view.findViewById(R.id.native_ad_short)).setText(nativeAd.g());
        ((Button) view.findViewById(R.id.native_ad_call_to_action)).setText(nativeAd.f());
        NativeAd.a(nativeAd.b(), (ImageView) view.findViewById(R.id.native_ad_icon));
        nativeAd.a(view);
    }

    void dismissed() {
        listener.onInterstitialDismissed();
    }
}
