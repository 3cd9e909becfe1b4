/*
 * Default PlatformServices implementation. Logging goes to the libGDX log under tag ZW, store
 * links open through Gdx.net, and ad placement and visibility go to the AdManager singleton.
 * Rewarded video, booster reminders and notification clearing do nothing, and package checks
 * always report not installed.
 */
package com.gw.studioz.zombie.war.platform;

import com.app.ads.Ad;
import com.app.ads.AdListener;
import com.app.ads.AdManager;
import com.app.core.Scene;
import com.app.layout.Layout;
import com.badlogic.gdx.Gdx;
import com.gw.studioz.zombie.war.GameProgress;

public final class DefaultPlatform implements PlatformServices {

    @Override
    public final void reportReferral() {
        // A referral report only marks the network as available.
        GameProgress.setNetworkAvailable(true);
    }

    @Override
    public final void log(String message) {
        Gdx.app.log("ZW", message);
    }

    @Override
    public final boolean openGamePage() {
        // Opens the store page for this game's own package.
        return openStorePage("com.gw.studioz.zombie.war");
    }

    @Override
    public final void exit() {
        Gdx.app.exit();
    }

    @Override
    public final boolean openStorePage(String packageName) {
        // The link is the store's detail page for packageName. It is logged and opened, and true
        // is returned in every case.
        final String LINK = "http://play.google.com/store/apps/details?id=" + packageName;
        log("openWebLink uri " + LINK);
        Gdx.net.openURI(LINK);
        return true;
    }

    @Override
    public final void hideTopBanner() {
        setTopBannerVisible(false);
    }

    @Override
    public final void setTopBannerVisible(boolean v) {
        // Calls the static banner helper through the AudioSettings instance held by GameProgress.
        GameProgress.getInstance().audioSettings.showBannerTopRight(v);
    }

    @Override
    public final void hideBottomBanner() {
        setBottomBannerVisible(false, "");
    }

    @Override
    public final void setBottomBannerVisible(boolean v, String stage) {
        AudioSettings audioSettings = GameProgress.getInstance().audioSettings;
        // An empty stage centres the bottom banner, and any other stage aligns it left. stage must
        // not be null.
        if (stage.equals("")) {
            AdManager.getInstance().bottomBanner.align(Layout.Align.CENTER,
                    Layout.Align.BOTTOM,
                    Scene.screen.width / 2.0F,
                    Scene.screen.height / 2.0F);
        } else {
            AdManager.getInstance().bottomBanner.align(Layout.Align.LEFT,
                    Layout.Align.BOTTOM,
                    Scene.screen.width / 2.0F,
                    Scene.screen.height / 2.0F);
        }
        AdManager.getInstance().bottomBanner.setVisible(v);
    }

    @Override
    public final void requestInterstitial(int minutes) {
        // Always shows the interstitial with true; the minutes value does not change the call.
        AdManager.getInstance().interstitial.show(true);
    }

    @Override
    public final void requestInterstitial() {
        // Forwards 0 as the minutes.
        requestInterstitial(0);
    }

    @Override
    public final void showRewardedVideo() {

    }

    @Override
    public final boolean isPackageInstalled(String packageName) {
        // Always reports that the package is not installed.
        return false;
    }

    @Override
    public final boolean handleAdClick(AdListener.Placement placement, Ad banner) {
        // An ad click opens the store page of the ad's package.
        return openStorePage(banner.packageName);
    }

    @Override
    public final void onAdServed(AdListener.Placement placement, String provider) {
        // placement is joined to the text with no space between them.
        log(placement + "adServed " + provider);
    }

    @Override
    public final void onAdClicked(AdListener.Placement placement, Ad banner) {
        log(placement + "adClicked " + banner.packageName);
    }

    @Override
    public final void onAdFailedToLoad(AdListener.Placement placement, String error) {
        log(placement + "failedToLoad " + error);
    }

    /**
     * Booster reminders are not shown on this platform.
     */
    @Override
    public final void recordBoosterEvent(int id, String message, int day, long after) {

    }

    @Override
    public final void recordBoosterTiming(int id, String message, long start, long every) {

    }

    @Override
    public final void clearNotifications() {

    }

}
