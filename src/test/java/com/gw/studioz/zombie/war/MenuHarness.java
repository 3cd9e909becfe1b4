package com.gw.studioz.zombie.war;

import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.app.core.HeadlessGdx;
import com.app.core.Scene;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.gw.studioz.zombie.war.menu.MainMenuScreen;
import com.gw.studioz.zombie.war.platform.PlatformServices;

/** Boots the game headless from a clean ZombieWar preferences file and drives it by touches in world coordinates. */
abstract class MenuHarness {
    final PlatformServices platform = mock(PlatformServices.class);
    ZombieGame game;
    private int x, y;

    /** A stored booster collected today keeps the daily popup away, unless a test wants it. */
    void start(boolean boosterDue) {
        HeadlessGdx.boot();
        when(HeadlessGdx.screen().getDeltaTime()).thenReturn(0.1f);
        Gdx.input = mock(Input.class);
        when(Gdx.input.getX(anyInt())).thenAnswer(i -> x);
        when(Gdx.input.getY(anyInt())).thenAnswer(i -> 480 - y);
        when(Gdx.input.getCurrentEventTime()).thenAnswer(i -> System.nanoTime());
        Preferences prefs = Gdx.app.getPreferences("ZombieWar");
        prefs.clear();
        if (!boosterDue)
            prefs.putLong("LastPlayedDate", System.currentTimeMillis()).putBoolean("BOOSTER_COLLECTED", true);
        prefs.flush();
        restart();
    }

    /** A new game on the stored preferences, run until the splash hands over to the main menu. */
    void restart() {
        Scene.current = null;
        game = new ZombieGame(platform);
        game.create();
        for (int i = 0; i < 500 && !(Scene.current instanceof MainMenuScreen); i++) {
            game.render();
            sleep();
        }
    }

    static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    void frames(int n) {
        for (int i = 0; i < n; i++) game.render();
    }

    void tap(int wx, int wy) {
        x = wx;
        y = wy;
        game.input.touchDown(x, 480 - y, 0, 0);
        game.input.touchUp(x, 480 - y, 0, 0);
        frames(8);
    }

    void drag(int wx, int fromY, int toY) {
        x = wx;
        y = fromY;
        game.input.touchDown(x, 480 - y, 0, 0);
        for (; y != toY; y += Integer.signum(toY - y) * 10) game.input.touchDragged(x, 480 - y, 0);
        game.input.touchUp(x, 480 - y, 0, 0);
    }

    static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
