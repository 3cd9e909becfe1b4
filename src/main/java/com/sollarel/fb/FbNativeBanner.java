/*
 * Shows one Facebook native ad as a small banner view placed in a host RelativeLayout. The
 * constructor starts load, which inflates the banner layout once, adds it to the container with
 * the two given alignment rules, and requests a new NativeAd. On success the listener rebuilds the
 * ad-choices badge, fills the title, body, call-to-action and icon, and registers the view for
 * interaction. adLoaded gates setVisibility, so the view can be hidden at any time but shown only
 * after a load succeeds. The colour fields are static and shared by every instance.
 */
package com.sollarel.fb;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

public final class FbNativeBanner {

	/**
	 * Static switch for every instance; log prints only while it is true.
	 */
	public static boolean debug = false;
    public static final String TAG = "GWFB";
	private final String placementId;

    RelativeLayout adView;
    private AdChoicesView adChoicesView;

	public static int backgroundColor = Color.WHITE;

    public static int titleColor = Color.BLACK;

    public static int bodyColor = Color.parseColor("#848484");

    public static int buttonColor = Color.parseColor("#009688");

    public static int buttonTextColor = Color.WHITE;

	public boolean adLoaded;

    protected NativeAd nativeAd;
	public interface BannerListener {
	}

	private Context context;
	private RelativeLayout container;
	private BannerListener listener;

    private int width;
    /**
     * Always false from the constructor, so load inflates the small layout.
     */
    private boolean useLargeLayout;
    private int firstRule, secondRule;

    public FbNativeBanner(Context context, String placementId,
                          RelativeLayout container,
                          int width,int firstRule, int secondRule) {

		this.context = context;
		this.placementId = placementId;
		this.container = container;
        this.width = width;
        this.useLargeLayout = false;
        this.firstRule = firstRule;
        this.secondRule = secondRule;
		// Loading starts during construction, so the view is already in the container when the
		// caller gets the object.
		load();
	}

	public void load() {
        // Cleared first, so a request to show the banner while the new ad loads is ignored.
        setAdLoaded(false);
        log("fbCustomNativeView "+ adView);
        // The view is inflated and added only once; later loads reuse it, so the container never
        // gets duplicate banners.
        if(adView == null){
            adView = (RelativeLayout) LayoutInflater.from(context).inflate(this.useLargeLayout ? R.layout.fb_natvead_banner_large : R.layout.fb_natvead_banner, this.container, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

            params.addRule(firstRule);
            params.addRule(secondRule);
            this.container.addView(adView, params);
            log("added fbCustomNativeView");
        }

        // Each load replaces the field with a new NativeAd, and onAdLoaded then acts only for this
        // newest one.
        this.nativeAd = new NativeAd(context, placementId);
        log("loadNewNativeAd addView");

        NativeAd _nativeAd = this.nativeAd;

        _nativeAd.setAdListener(new AdListener() {

            // A click starts a fresh load, replacing the ad that was just shown.
            @Override
            public void onAdClicked(Ad ad) {
                load();
                log("FB onAdClicked");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On error the banner is hidden, and adLoaded stays false, so it cannot be shown
                // until a later load succeeds.
                setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                log("onAdLoaded");
                // Comparing against the field makes a callback from an ad superseded by a newer
                // load do nothing.
                if (nativeAd != null && nativeAd == ad) {

                    setAdLoaded(true);
                    log("onAdLoaded fwd");

                    // The previous registration is dropped before the view is refilled, and the
                    // view is registered again at the end.
                    nativeAd.unregisterView();

                    // The reused view keeps one ad-choices view: the last ad's is replaced.
                    adView.removeView(adChoicesView);
                    adChoicesView = new AdChoicesView(context, nativeAd);
                    applyRoundedBackground(adChoicesView, Color.parseColor("#88000000"));
                    adView.addView(adChoicesView);

                    inflateAd(nativeAd, adView, context);
                    log("nativeAd "+nativeAd +" fbCustomNativeView "+adView);
                    try {
                        nativeAd.registerViewForInteraction(adView);
                    } catch (Exception e) {
                        log("Exception");
                    }
                }
            }
        });

        this.nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
	}

	public void setVisibility(int visibility) {
        // Visibility 0 is View.VISIBLE: showing needs adLoaded, while GONE or INVISIBLE always
        // pass.
        if (adLoaded || visibility!=0) { // Showing is only allowed once an ad has loaded
            if (adView != null) {
                adView.setVisibility(visibility);
            }
        }
	}

    static void log(String o) {
        if (debug) {
            Log.e(TAG, o);
        }
    }

    private void inflateAd(NativeAd nativeAd, View view, Context context) {

        // Without the call-to-action view the inflated layout is not the expected one, so nothing
        // is filled.
        if (view.findViewById(R.id.native_ad_call_to_action) == null) {
            log("custom native view not found");
            return;
        }
        log("inflateAd");

        // Create native UI using the ad metadata.
        ImageView nativeAdIcon = (ImageView) view.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) view.findViewById(R.id.native_ad_title);
        TextView tv_ad_sponsored_label = (TextView) view.findViewById(R.id.native_ad_short);
        TextView nativeAdBody = (TextView) view.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = (Button) view.findViewById(R.id.native_ad_call_to_action);

        // Set the colours.
        nativeAdTitle.setTextColor(titleColor);

        nativeAdCallToAction.setTextColor(buttonTextColor);
        nativeAdCallToAction.setBackgroundColor(buttonColor);

        nativeAdBody.setTextColor(bodyColor);
        this.adView.setBackgroundColor(backgroundColor);

        // Set the texts, then download and set the ad icon.

        final NativeAd _nativeAd = nativeAd;
        nativeAdCallToAction.setText(_nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        nativeAdTitle.setText(_nativeAd.getAdTitle());
        nativeAdBody.setText(_nativeAd.getAdBody());
        // The social-context text goes into the native_ad_short view.
        tv_ad_sponsored_label.setText(_nativeAd.getAdSocialContext());
        if (nativeAdIcon != null) {
            NativeAd.downloadAndDisplayImage(_nativeAd.getAdIcon(), nativeAdIcon);
        }
    }

    public void setAdLoaded(boolean adLoaded) {
        this.adLoaded = adLoaded;
        log("setAdLoaded " + this.adLoaded);
    }

    public static void applyRoundedBackground(View view, int bgColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // Radii pairs run top-left, top-right, bottom-right, bottom-left, so only the bottom-right
        // corner is rounded, by 25 px.
        gradientDrawable.setCornerRadii(new float[]{0,0, 0,0,    25, 25, 0,0});
        gradientDrawable.setColor(bgColor);
        view.setBackgroundDrawable(gradientDrawable);
    }

}
