package com.app.audio;

import com.app.core.GameSettings;
import com.badlogic.gdx.audio.Sound;

/**
 * A sound at its own volume scaled by the settings' volume; silent while effects are off.
 */
public final class SoundEffect {
	private final Sound sound;
	private final float volume;

	public SoundEffect(Sound sound, float volume) {
		this.sound = sound;
		this.volume = volume;
	}

	public final void play() {
		if (GameSettings.playEffects) {
			sound.play(volume * GameSettings.volume);
		}
	}
}
