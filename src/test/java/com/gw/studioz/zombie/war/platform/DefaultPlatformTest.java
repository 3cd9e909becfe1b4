/*
 * Checks the desktop DefaultPlatform on headless libGDX. openGamePage must hand the Play Store
 * http link to a mocked Gdx.net. The AdManager's bottom banner must be centred at the bottom for
 * an empty tag and moved to the left at y 0 for a non-empty one.
 */
package com.gw.studioz.zombie.war.platform;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.app.ads.AdManager;
import com.app.core.HeadlessGdx;
import com.app.layout.Layout;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.gw.studioz.zombie.war.GameProgress;
import org.junit.Test;

public class DefaultPlatformTest {

    @Test
    public void storeLinkAndBottomBannerAlignment() {
        HeadlessGdx.boot();
        Gdx.net = mock(Net.class);
        GameProgress.init();
        // Initialised before the platform is built, because the test reads
        // AdManager.get().bottomBanner.
        AdManager.init();
        DefaultPlatform platform = new DefaultPlatform();
        platform.openGamePage();
        verify(Gdx.net).openURI("http://play.google.com/store/apps/details?id=com.gw.studioz.zombie.war");

        Layout banner = AdManager.get().bottomBanner.layout;
        platform.setBottomBannerVisible(true, "");
        assertEquals(Layout.Align.CENTER, banner.horizontal);
        assertEquals(Layout.Align.BOTTOM, banner.vertical);
        platform.setBottomBannerVisible(true, "stage");
        assertEquals(Layout.Align.LEFT, banner.horizontal);
        assertEquals(0, banner.y, 0.01);
    }
}
