// Stand-in for AndEngine's ITiledTextureRegion: an image cut into equal tiles; getWidth()/getHeight() are one tile's.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {

	ITextureRegion getTextureRegion(int pTileIndex);

	int getTileCount();

	float getWidth(int pTileIndex);

	float getHeight(int pTileIndex);
}
