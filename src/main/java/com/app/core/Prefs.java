package com.app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The game's stored values, in the libGDX preferences named when it is made. Each put is flushed
 * at once.
 */
public final class Prefs {
	private static Preferences prefs;

	public Prefs(String name) {
		prefs = Gdx.app.getPreferences(name);
	}

	public static int getInt(String key, int defValue) {
		return prefs.getInteger(key, defValue);
	}

	public static void putInt(String key, int value) {
		prefs.putInteger(key, value).flush();
	}

	public static long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	public static void putLong(String key, long value) {
		prefs.putLong(key, value).flush();
	}

	/** A float never stored reads as 1 (full). */
	public static float getFloat(String key) {
		return prefs.getFloat(key, 1);
	}

	public static void putFloat(String key, float value) {
		prefs.putFloat(key, value).flush();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public static boolean loadBoolean(String key, boolean defValue) {
		return getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		prefs.putBoolean(key, value).flush();
	}

	public static void saveBoolean(String key, boolean value) {
		putBoolean(key, value);
	}

	public static String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public static void putString(String key, String value) {
		prefs.putString(key, value).flush();
	}

	/** Writes what is stored; each put already does. */
	public static void flush() {
		prefs.flush();
	}
}
