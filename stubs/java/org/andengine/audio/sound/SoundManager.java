// Stand-in for AndEngine's SoundManager: the engine's handle sounds are made with; there is no sound device.
package org.andengine.audio.sound;

public class SoundManager {
}
