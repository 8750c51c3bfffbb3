// Stand-in for AndEngine's MusicManager: the engine's handle music is made with; there is no sound device.
package org.andengine.audio.music;

public class MusicManager {
}
