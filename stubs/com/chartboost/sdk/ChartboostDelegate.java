// Stand-in for Chartboost's ChartboostDelegate (the Chartboost SDK is not served by Maven Central).
package com.chartboost.sdk;

public abstract class ChartboostDelegate {
    public boolean shouldRequestInterstitial(String location) {
        return true;
    }

    public boolean shouldDisplayInterstitial(String location) {
        return true;
    }

    public void didDismissInterstitial(String location) {
    }

    public void didCloseInterstitial(String location) {
    }

    public void didCompleteRewardedVideo(String location, int reward) {
    }
}
