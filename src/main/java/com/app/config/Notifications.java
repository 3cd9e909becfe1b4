package com.app.config;

import com.app.core.Prefs;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * The daily booster and its reminders. Each start of the game works out the booster day, 1 to 5,
 * from the stored LastPlayedDate (when the current booster day began) and Played (that day less
 * one): the day right after goes on to the next, up to day 5; a missed day starts again at day 1.
 * A new day makes the booster collectable again.
 */
public final class Notifications {
	/** Set by a start on the platform that shows the game's reminders. */
	public static boolean pushEnabled, badgeEnabled;

	private final String message;
	private final AppConfig platform;
	private final int boosterDay;
	private final long dayStart;
	/** No booster while the reminders are off. */
	public final boolean blocked;
	/** Time until the next booster day, as hours and minutes. */
	public final String remainingTime;
	public final String label;

	Notifications(String message, AppConfig platform) {
		this.message = message;
		this.platform = platform;
		Config.initialize(message);
		long day = Config.instance.dayMillis;
		long now = TimeUtils.millis();
		long last = Prefs.getLong("LastPlayedDate", -1);
		long days = last < 0 ? 2 : (now - last) / day;
		int played = Prefs.getInt("Played", 0);
		if (days == 0) {
			dayStart = last;
		} else {
			played = days == 1 ? Math.min(played + 1, 4) : 0;
			dayStart = days == 1 ? last + day : now;
			Prefs.putLong("LastPlayedDate", dayStart);
			Prefs.putInt("Played", played);
			Prefs.saveBoolean("BOOSTER_COLLECTED", false);
		}
		boosterDay = played + 1;
		blocked = !isEnabled();
		long left = dayStart + day - now;
		remainingTime = left / 3600000 + "h " + left / 60000 % 60 + "m";
		label = "Day " + boosterDay + " booster";
	}

	public int getBoosterDay() {
		return boosterDay;
	}

	public static boolean isEnabled() {
		return Prefs.getBoolean("BOOSTER_NOTIFICATION", true);
	}

	/** The reminder for the next booster day, and the repeating one a day after it. */
	public void start() {
		Config config = Config.instance;
		int next = boosterDay + config.counter;
		String text = messageForDay(next);
		if (text != null) {
			long after = dayStart + config.dayMillis - TimeUtils.millis();
			platform.recordBoosterEvent(config.nextCode, text, next, after);
			platform.recordBoosterTiming(config.thirdCode, message, after + config.dayMillis, config.dayMillis);
		}
	}

	public void stop() {
		platform.clearNotifications();
	}

	/** The reminder text for a booster day; days past 5 pay as day 5, and there is none before day 1. */
	public static String messageForDay(int day) {
		return day < 1 ? null : "Day " + Math.min(day, 5) + " booster is ready: " + Math.min(day, 5) * 100 + " coins!";
	}

	/** resetBoosterCollected: the booster was collected; the next day's reminder is set again. */
	public static void sendCommand(String command) {
		if ("resetBoosterCollected".equals(command) && isEnabled()) {
			Game.instance.notifications.start();
		}
	}
}
