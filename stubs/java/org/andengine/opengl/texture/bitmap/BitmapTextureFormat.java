// Stand-in for AndEngine's BitmapTextureFormat (the pixel formats the game names; nothing is drawn).
package org.andengine.opengl.texture.bitmap;

public enum BitmapTextureFormat {
	RGBA_8888, RGBA_4444
}
