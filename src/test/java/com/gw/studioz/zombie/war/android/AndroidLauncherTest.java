package com.gw.studioz.zombie.war.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.gw.studioz.zombie.war.AndroidLauncher;
import com.gw.studioz.zombie.war.ZombieGame;
import com.gw.studioz.zombie.war.platform.PlatformServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Android start: AndroidLauncher's onCreate with the real libGDX Android backend, and the
 * Android jobs run from that activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidLauncherTest.ShadowAndroidGraphics.class)
public class AndroidLauncherTest {

    /** Robolectric never instruments javax.* (EGL): libGDX's GL check passes, and no GL thread is waited for. */
    @Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
    public static class ShadowAndroidGraphics {
        @Implementation
        protected boolean checkGL20() {
            return true;
        }

        @Implementation
        protected void destroy() {
        }
    }

    private AndroidLauncher launcher;
    private PlatformServices platform;
    private ViewGroup layout;

    private void launch() {
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        platform = ZombieGame.platform;
        layout = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Job 10: the game view, four hidden banners (two AdMob, two native). */
    @Test
    public void onCreateBuildsGameViewAndHiddenBanners() {
        launch();
        assertSame(launcher, Gdx.app);
        assertTrue(layout.getChildAt(0) instanceof GLSurfaceView);
        assertEquals(5, layout.getChildCount());
        for (int i = 1; i < 5; i++) assertEquals(View.GONE, layout.getChildAt(i).getVisibility());
    }
}
