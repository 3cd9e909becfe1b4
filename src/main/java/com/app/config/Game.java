package com.app.config;

import com.gw.studioz.zombie.war.platform.PlatformServices;

/**
 * The running game's services: its platform and the daily booster with its reminders.
 */
public final class Game {
	public static Game instance;

	public final PlatformServices platform;
	public final Notifications notifications;

	public Game(String message, PlatformServices platform) {
		this.platform = platform;
		notifications = new Notifications(message, platform);
		instance = this;
		if (Notifications.isEnabled()) {
			notifications.start();
		}
	}

	public static Game getInstance() {
		return instance;
	}
}
