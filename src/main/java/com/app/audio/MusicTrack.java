package com.app.audio;

import com.app.core.GameSettings;
import com.badlogic.gdx.audio.Music;

/**
 * The music, at its volume scaled by the settings'; off while the settings turn music off.
 */
public final class MusicTrack {
	private final Music music;
	/** The track's own volume, scaled by the settings' volume. */
	public float volume = 1;
	public boolean looping;

	public MusicTrack(Music music) {
		this.music = music;
	}

	/** Applies the current settings: plays at their volume, or stops. */
	public final void play() {
		music.setLooping(looping);
		music.setVolume(volume * GameSettings.volume);
		if (GameSettings.musicEnabled) {
			music.play();
		} else {
			music.stop();
		}
	}
}
