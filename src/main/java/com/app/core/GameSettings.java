package com.app.core;

/**
 * Settings every part of the game reads. GameProgress loads and stores them.
 */
public class GameSettings {
	/** Names the game's preferences. */
	public static String gameName;
	public static String shortName;
	public static String adKey;

	public static float volume;
	/** Music and effects on; the three flags are set together. */
	public static boolean musicEnabled, playEffects, canPlayEffects;

	public static boolean networkAvailable;
	public static boolean rated, rateDismissed;
	/** Hides the rate buttons. */
	public static boolean rateDisabled;
	public static boolean adsRemoved;

	public static int completions;
	/** Starts of the game, counted and stored by load. */
	public static int sessionCount;

	/** Counts this start of the game and stores the count. */
	public final void load() {
		sessionCount = Prefs.getInt("SESSION_COUNT", 0) + 1;
		Prefs.putInt("SESSION_COUNT", sessionCount);
	}
}
