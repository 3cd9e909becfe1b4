/*
 * Keeps fixed settings and a label in one static instance; each initialize call replaces it with a
 * new object whose only varying value is the message, and instance stays null until the first
 * call.
 */
package com.app.config;

public final class Config {
	public static Config instance;

	public int counter = 1;
	public final long dayMillis;
	public final long twoDaysLength;
	public final int baseCode;
	public final int nextCode;
	public final int thirdCode;
	public final String label;

	// The numeric arguments are ignored; the values are fixed here.
	private Config(final int counterInit, final long dayLength, final int codeBase, final String label) {
		counter = 1;
		this.dayMillis = 86400000L;
		twoDaysLength = this.dayMillis * 2L;
		baseCode = 191718;
		nextCode = baseCode + 1;
		thirdCode = baseCode + 2;
		this.label = label;
	}

	public static void initialize(final String message) {
		instance = new Config(1, 86400000L, 191718, message);
	}
}
