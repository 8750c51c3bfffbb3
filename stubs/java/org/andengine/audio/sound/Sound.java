// Stand-in for AndEngine's Sound: a loaded sound effect; there is no sound device, so playing it is silent.
package org.andengine.audio.sound;

public class Sound {

	public void play() {
	}

	public void setVolume(final float pVolume) {
	}

	// Only the engine's shutdown releases sounds, and this stand-in never does.
	public boolean isReleased() {
		return false;
	}
}
