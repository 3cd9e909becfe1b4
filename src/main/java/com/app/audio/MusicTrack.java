package com.app.audio;

import com.app.core.GameSettings;
import com.badlogic.gdx.audio.Music;

/**
 * The looping music, at the volume of the settings; off while the settings turn music off.
 */
public final class MusicTrack {
	private final Music music;

	public MusicTrack(Music music) {
		this.music = music;
		music.setLooping(true);
	}

	/** Applies the current settings: plays at their volume, or stops. */
	public final void play() {
		music.setVolume(GameSettings.volume);
		if (GameSettings.musicEnabled) {
			music.play();
		} else {
			music.stop();
		}
	}
}
