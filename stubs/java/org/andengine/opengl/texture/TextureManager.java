// Stand-in for AndEngine's TextureManager: keeps the textures that were loaded (there is no GPU to send them to).
package org.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {

	private final HashSet<ITexture> mTexturesLoaded = new HashSet<ITexture>();

	public synchronized void loadTexture(final ITexture pTexture) {
		mTexturesLoaded.add(pTexture);
	}
}
