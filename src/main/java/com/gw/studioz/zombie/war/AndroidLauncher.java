/*
 * Android entry activity that hosts the libGDX game view in a RelativeLayout and layers several ad
 * sources over it: AdMob banners, interstitial and rewarded video, Facebook native banners and a
 * full-screen ad, a GB full ad, Chartboost and Unity Ads, plus Flurry analytics. Full-screen ads
 * form a fallback chain: showChartboostOrFallback tries Chartboost, then showFbFull tries the
 * Facebook ad, then the AdMob interstitial or, when the static exitGame flag is set, the GB ad.
 * The Facebook, Chartboost and GB close and failure callbacks all read exitGame, and when it is
 * set they exit the app instead of reloading. Completed rewards from AdMob, Unity and Chartboost
 * each add 100 coins.
 */
package com.gw.studioz.zombie.war;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.app.core.GameSettings;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.sollarel.android.GBAdCache;
import com.sollarel.android.GBAdCache$1;
import com.sollarel.android.GBAdSettings;
import com.sollarel.android.GBANDFullAdActivity;
import com.sollarel.android.GBFullAdManager;
import com.sollarel.fb.FBNativeFullAdActivity;
import com.sollarel.fb.FbNativeBanner;
import com.sollarel.fb.FbNativeFullAd;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Map;

public class AndroidLauncher extends AndroidApplication {

    private static final String bannerAdUnitId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    private static final String interstitialAdUnitId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    /**
     * When true, the Facebook, Chartboost and GB callbacks call Gdx.app.exit instead of reloading,
     * showFbFull picks the GB ad over AdMob, and Chartboost recaching is skipped.
     */
    static boolean exitGame;

    AndroidApplicationConfiguration config;

    AdManager adManager;

    AdView bottomCenterBanner;
    AdView bottomLeftBanner;

    RewardedVideoAd rewardedVideoAd;

    private static final String chartboostAppId = "YOUR_CHARTBOOST_APP_ID";
    private static final String chartboostAppSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
    private static final String flurryApiKey = "YOUR_FLURRY_API_KEY";

    private static final String fbFullPlacementId = "YOUR_FB_FULL_PLACEMENT_ID";
    private static final String fbLeftPlacementId = "YOUR_FB_LEFT_PLACEMENT_ID";
    private static final String fbBottomPlacementId = "YOUR_FB_BOTTOM_PLACEMENT_ID";
    private static final String rewardedAdUnitId =  "YOUR_ADMOB_REWARDED_AD_UNIT_ID";
    private static final String unityGameId = "YOUR_UNITY_GAME_ID";

    
    FbNativeBanner bottomNativeAd;
    FbNativeBanner bottomLeftNativeAd;
    
    FbNativeFullAd fbNativeFullAd;

    int fbNativeAdIndex;
    int leftNativeAdIndex;

    private GBFullAdManager fullScreenAdManager;

    private RelativeLayout.LayoutParams bottomCenterParams;

    private RelativeLayout.LayoutParams bottomLeftParams;

    private InterstitialAd interstitialAd;
    
    /**
     * Limits the first Chartboost cache request to the first onStart rather than every return to
     * the foreground.
     */
    private boolean startedOnce;

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features and flags are set before setContentView, which requestWindowFeature
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // A RelativeLayout root lets each ad view be pinned over the game view with alignment
        // rules.
        RelativeLayout layout = new RelativeLayout(this);
        setContentView(layout);

		// The same AdManager is handed to ZombieGame below, and showInterstitial consults
		// AdManager before showing.
		adManager = new AdManager(this);

        config = new AndroidApplicationConfiguration();
        // Keeps the screen awake while the game runs.
        config.useWakelock = true;
		// The game view is added first, so ad views added later draw on top of it.
		View v = initializeForView(new ZombieGame(adManager), config);
		layout.addView(v);
        // Create an ad.
        bottomCenterBanner = createBannerAd(bannerAdUnitId);
        // Both banners use the same AdMob unit id, and each starts loading as soon as it is
        // created.
        bottomLeftBanner = createBannerAd(bannerAdUnitId);

        // Add the AdViews to the view hierarchy.
        bottomCenterParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomCenterParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomCenterParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(bottomCenterBanner, bottomCenterParams);

        bottomLeftParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomLeftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bottomLeftParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(bottomLeftBanner, bottomLeftParams);

        fbNativeFullAd = new FbNativeFullAd(this, fbFullPlacementId);
        fbNativeFullAd.listener = new FbNativeFullAd.FbNativeFullAdListener() {

			@Override
			public void onError(AdError adError) {
                // In exit mode a load failure still ends the app, so the exit path does not wait
                // on an ad that never showed.
                if(exitGame){
                    Gdx.app.exit();
                }
			}

			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onInterstitialDismissed() {
                if (exitGame) {
                    Gdx.app.exit();
                } else {
                    // Outside exit mode the next full ad is requested at once, so a later
                    // showFbFull can find it loaded.
                    fbNativeFullAd.load();
                }
            }
        };

        fbNativeAdIndex = 0;

        int bottomCenteredFbBannerWidth = getResources().getDisplayMetrics().widthPixels; // for bottom-Center
        // Both native banners get half the screen width; for example, a 1080 px wide screen gives
        // 540 px.
        bottomCenteredFbBannerWidth = bottomCenteredFbBannerWidth/2;

        bottomNativeAd = new FbNativeBanner(this, fbBottomPlacementId,
                layout,
                bottomCenteredFbBannerWidth,
                RelativeLayout.ALIGN_PARENT_BOTTOM,
                RelativeLayout.CENTER_HORIZONTAL);
        
        leftNativeAdIndex = 0;
        // Uses the same half width; its rules pin it to the bottom-left corner, where
        // bottomLeftBanner also sits.
        bottomLeftNativeAd = new FbNativeBanner(this, fbLeftPlacementId,
                layout,
                bottomCenteredFbBannerWidth,
                RelativeLayout.ALIGN_PARENT_LEFT,
                RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Initialize Flurry analytics.
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withListener(new FlurryAgentListener() {
                    @Override
                    public void onSessionStarted() {
                    }
                })
                .build(this, flurryApiKey);

        // Runs after all four banner views exist, since hideBanners dereferences each of them, so
        // every banner starts hidden.
        hideBanners();
        // Build the interstitial.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialAdUnitId);
        // The interstitial is preloaded here so it can already be loaded at the first
        // showInterstitial call.
        interstitialAd.loadAd(buildAdRequest());

        // gb ads
        GBAdSettings.enabled = true;
        
        // showGBFullAd does nothing while this manager is null, so it must be built here.
        fullScreenAdManager = new GBFullAdManager(this,
				GameSettings.adKey);
        // Chartboost setup.
        Chartboost.startWithAppId(this, chartboostAppId, chartboostAppSignature);

        Chartboost.setLoggingLevel(CBLogging.Level.ALL);

        // The delegate is a field initialiser, so it is already set by the time onCreate runs.
        Chartboost.setDelegate(chartboostDelegate);

        Chartboost.onCreate(this);

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // The payout is fixed at 100 coins whatever amount rewardItem carries.
                GameProgress.getInstance().addCoins(100L);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }


        });
        rewardedVideoAd.loadAd(rewardedAdUnitId, new AdRequest.Builder().build());
        
        // Unity rewards arrive only through onUnityAdsFinish below.
        UnityAds.initialize(this, unityGameId, new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {
            }

            @Override
            public void onUnityAdsStart(String s) {
            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                // Only a completed video pays; a skipped or errored finish gives nothing.
                if(finishState.equals(UnityAds.FinishState.COMPLETED)) {
                    GameProgress.getInstance().addCoins(100L);
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            }
        });


	}

    /**
     * Each banner uses the standard banner size and starts loading immediately.
     */
    private AdView createBannerAd(String adUnitId) {
        AdView bannerAd = new AdView(this);
        bannerAd.setAdSize(AdSize.BANNER);
        bannerAd.setAdUnitId(adUnitId);
        bannerAd.loadAd(buildAdRequest());
        return bannerAd;
    }

    /**
     * Shows the Facebook native full-screen ad if one is loaded, otherwise
     * falls back to the AdMob interstitial or, when exiting, the GB full ad.
     */
    public final void showFbFull(){
        // adFullLoaded gates the show; the ad is handed over through FBNativeFullAdActivity's
        // static nativeFullAd field before that activity starts.
        if(fbNativeFullAd!=null && fbNativeFullAd.adFullLoaded){
            FBNativeFullAdActivity.nativeFullAd = fbNativeFullAd;
            startActivity(new Intent(this, FBNativeFullAdActivity.class));
        }else{
            // In exit mode the chain skips AdMob, whose interstitial has no close listener here to
            // call Gdx.app.exit, and uses the GB ad, whose listener does.
            if (!exitGame) {
                showInterstitial();
            }else{
                showGBFullAd();
            }
        }
    }

    private static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Both requests use the "Default" location that showChartboostOrFallback checks.
     */
    private static void cacheChartboostAds() {
        Chartboost.cacheInterstitial("Default");
        Chartboost.cacheRewardedVideo("Default");
    }

    private ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {
        @Override
        public boolean shouldRequestInterstitial(String stringLocation) {
            // Chartboost may fetch at every location.
            return true;
        }

        @Override
        public boolean shouldDisplayInterstitial(String stringLocation) {
            // Chartboost may show at every location.
            return true;
        }

        @Override
        public void didDismissInterstitial(String stringLocation) {
            if (exitGame) {
                Gdx.app.exit();
            }
            // The same location is recached after a dismissal, so the next hasInterstitial check
            // can succeed.
            Chartboost.cacheInterstitial(stringLocation);
        }

        @Override
        public void didCloseInterstitial(String stringLocation) {
            if (exitGame) {
                Gdx.app.exit();
            }
            super.didCloseInterstitial(stringLocation);
        }

        @Override
        public void didCompleteRewardedVideo(String stringLocation, int intReward) {
            // Fixed 100 coins; intReward is only passed on to the superclass.
            GameProgress.getInstance().addCoins(100L);
            super.didCompleteRewardedVideo(stringLocation, intReward);
        }
    };

    public final void showChartboostOrFallback() {
        // Head of the full-ad chain: Chartboost first, then showFbFull's Facebook, AdMob and GB
        // steps.
        if (Chartboost.hasInterstitial("Default")) {
            Chartboost.showInterstitial("Default");
        } else {
            if (!exitGame) {
                // Recaching is skipped in exit mode, since no later show would use it.
                cacheChartboostAds();
            }

            showFbFull();
        }
    }

    /**
     * Hides every banner; FbNativeBanner.setVisibility always accepts GONE, even before its ad has
     * loaded.
     */
    public final void hideBanners(){
        bottomCenterBanner.setVisibility(View.GONE);
        bottomLeftBanner.setVisibility(View.GONE);

        bottomNativeAd.setVisibility(View.GONE);
        bottomLeftNativeAd.setVisibility(View.GONE);
        
    }
    @Override
    public void onBackPressed() {
        // If a Chartboost view exists, close it and return.
        if (Chartboost.onBackPressed())
            return;
        else
            super.onBackPressed();
    }

    @Override
    protected void onResume() {
        rewardedVideoAd.resume(this);
        super.onResume();

        if (bottomCenterBanner != null) {
            bottomCenterBanner.resume();
        }

        if (bottomLeftBanner != null) {
            bottomLeftBanner.resume();
        }

        // If a Chartboost view exists, resume it.

        Chartboost.onResume(this);
    }

    @Override
    protected void onPause() {
        rewardedVideoAd.pause(this);
        super.onPause();

        if (bottomCenterBanner != null) {
            bottomCenterBanner.pause();
        }

        if (bottomLeftBanner != null) {
            bottomLeftBanner.pause();
        }

        // If a Chartboost view exists, pause it.

        Chartboost.onPause(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The Flurry session opened here is closed by onEndSession in onStop.
        FlurryAgent.init(this, flurryApiKey);
        FlurryAgent.onStartSession(this);
        // If a Chartboost view exists, start it.
        Chartboost.onStart(this);

        // onStart runs on every return to the foreground, and this flag limits the initial
        // Chartboost cache to the first one.
        if (!startedOnce) {
            startedOnce = true;
            cacheChartboostAds();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        FlurryAgent.onEndSession(this);
        // If a Chartboost view exists, stop it.
        Chartboost.onStop(this);
    }

    @Override
    protected void onDestroy() {
        // Ad views are destroyed before the activity's own teardown.
        rewardedVideoAd.destroy(this);
        // Destroy the AdView.

        if (bottomCenterBanner != null) {
            bottomCenterBanner.destroy();
        }

        if (bottomLeftBanner != null) {
            bottomLeftBanner.destroy();
        }

        super.onDestroy();

        Chartboost.onDestroy(this);
    }

    public final void showInterstitial() {

        // Show the ad if it's ready, otherwise fall back to the GB full ad; then reload the ad.
        if (AdManager.isInterstitialAllowed()) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                // The isFinishing check keeps the GB ad activity from starting while this activity
                // is closing.
                if (!isFinishing()) {
                    showGBFullAd();
                }
            }
            // A fresh request follows every allowed attempt, whether or not an ad was shown.
            interstitialAd.loadAd(buildAdRequest());
        }
    }

    public static void logEvent(String eventId) {
        FlurryAgent.logEvent(eventId);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        FlurryAgent.logEvent(eventId, parameters);
    }

    public final void showGBFullAd() {
        if (fullScreenAdManager != null) {
            GBFullAdManager manager = fullScreenAdManager;
            // A new listener is set on every call and replaces any earlier one.
            manager.listener = new GBFullAdManager.GBFullAdListener() {

                        @Override
                        public void onAdClosed() {
                            // Closing the GB ad either exits or loads the next one for a later
                            // call.
                            if (exitGame) {
                                Gdx.app.exit();
                            } else {
                                fullScreenAdManager
                                        .loadAd();

                            }
                        }

                        @Override
                        public void onAdShown() {
                        }

                        @Override
                        public void onAdFailedToLoad() {
                            if (exitGame) {
                                Gdx.app.exit();
                            }
                        }
                    };
            GBAdCache cache = manager.cache;
            Context context = manager.context;
            // A cached ad goes to the activity with a GBAdCache$1 built on the cache, and cached
            // is cleared so the same ad is not shown twice.
            if (cache.cached) {
                GBANDFullAdActivity.setAd(cache.ad, new GBAdCache$1(cache));
                cache.cached = false;
                Intent intent = new Intent(context, GBANDFullAdActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                GBAdCache.log("No Cache Available");
                // With nothing cached, the cache's own listener, if any, is told that the load
                // failed.
                if (cache.listener != null) {
                    cache.listener.onAdFailedToLoad();
                }
            }
        }
    }

    @Override
    public void finish() {
        // System.exit follows the normal finish, ending the whole process rather than only this
        // activity.
        super.finish();
        System.exit(0);
    }
}
