/*
 * Acts as the libGDX game entry point, keeping the PlatformServices it is given in a static field
 * for game code and using DefaultPlatform when built without one. initConfig sets the names
 * GameProgress uses for its preferences, and the first scene is the splash screen.
 */
package com.gw.studioz.zombie.war;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.app.core.GameSettings;
import com.app.core.GameState;
import com.app.core.Scene;
import com.gw.studioz.zombie.war.menu.SplashScreen;
import com.gw.studioz.zombie.war.platform.DefaultPlatform;
import com.gw.studioz.zombie.war.platform.PlatformServices;

public final class ZombieGame extends GameState {

    public static PlatformServices platform;

    public ZombieGame() {
        this(new DefaultPlatform());
    }

    public ZombieGame(PlatformServices platform) {
        super(platform);
        ZombieGame.platform = platform;
        initConfig();

    }

    public static void initConfig() {
        GameSettings.shortName = "zw";
        GameSettings.gameName = "ZombieWar";

    }

    @Override
    public final void create() {
        // Assigned before super.create, so the shared batch exists for anything that call sets up.
        Scene.batch = new SpriteBatch();
        super.create();
    }

    @Override
    public final Scene createFirstScene() {
        return new SplashScreen();
    }
}
