// Stand-in for AndEngine's Music: a loaded music track that knows whether it plays; there is no sound device.
package org.andengine.audio.music;

public class Music {

	private boolean mPlaying;

	public void play() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void setLooping(final boolean pLooping) {
	}

	// Only the engine's shutdown releases music, and this stand-in never does.
	public boolean isReleased() {
		return false;
	}
}
