/*
 * Holds the progress, a settings store and the platform services. Its static helpers show or hide
 * the overlay ad and the top banner through the AdManager singleton. The top banner is aligned
 * right and top using half the screen size before its visibility changes.
 */
package com.gw.studioz.zombie.war.platform;

import com.app.ads.AdManager;
import com.app.ads.view.Banner;
import com.app.core.GameSettings;
import com.app.core.Scene;
import com.app.layout.Layout;
import com.gw.studioz.zombie.war.GameProgress;
import com.gw.studioz.zombie.war.ZombieGame;

public final class AudioSettings {
    public GameProgress progress;
    public final GameSettings storage = new GameSettings();
    public final PlatformServices platform;
    public int interstitialIndex;

    {
        // Copied from ZombieGame.platform when the object is built, so that field must be set
        // first.
        this.platform = ZombieGame.platform;
    }

    public final void showInterstitial() {
        // Passes -1 as the minutes argument.
        platform.requestInterstitial(-1);
    }

    public static void setAdVisible(boolean v) {
        AdManager.getInstance().overlayAd.setVisible(v);
    }

    public static void showBannerTopRight(boolean v) {
        Banner banner = AdManager.getInstance().topBanner;
        banner.layout.align(Layout.Align.RIGHT,
                Layout.Align.TOP,
                Scene.screen.width / 2.0F,
                Scene.screen.height / 2.0F);
        AdManager.getInstance().topBanner.setVisible(v);
    }
}
