package com.app.config;

/**
 * The booster reminders the system shows for the game.
 */
public interface AppConfig {
	/** A one-time notification for a booster day, after the given milliseconds. */
	void recordBoosterEvent(int id, String message, int day, long after);

	/** A reminder repeated every given milliseconds, the first after start. */
	void recordBoosterTiming(int id, String message, long start, long every);

	void clearNotifications();
}
