// Stand-in for AndEngine's TextureOptions (the filterings the game names; nothing is drawn).
package org.andengine.opengl.texture;

public enum TextureOptions {
	BILINEAR, BILINEAR_PREMULTIPLYALPHA
}
