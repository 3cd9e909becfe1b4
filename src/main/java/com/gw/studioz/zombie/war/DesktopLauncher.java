/*
 * Starts the game on the desktop through the LWJGL3 backend, which opens the window and drives
 * ZombieGame's lifecycle, capped at 60 frames per second.
 */
package com.gw.studioz.zombie.war;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: the game on DefaultPlatform in an 800x480 window.
 */
public final class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Zombie War");
		// Matches the 800 by 480 virtual screen the layouts are written for.
		config.setWindowedMode(800, 480);
		config.setForegroundFPS(60);
		new Lwjgl3Application(new ZombieGame(), config);
	}
}
