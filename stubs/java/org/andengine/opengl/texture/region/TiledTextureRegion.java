// Stand-in for AndEngine's TiledTextureRegion: an image's tiles, in order.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion implements ITiledTextureRegion {

	private final ITextureRegion[] mTiles;

	public TiledTextureRegion(final ITextureRegion... pTiles) {
		mTiles = pTiles;
	}

	@Override
	public ITextureRegion getTextureRegion(final int pTileIndex) {
		return mTiles[pTileIndex];
	}

	@Override
	public int getTileCount() {
		return mTiles.length;
	}

	@Override
	public float getWidth(final int pTileIndex) {
		return mTiles[pTileIndex].getWidth();
	}

	@Override
	public float getHeight(final int pTileIndex) {
		return mTiles[pTileIndex].getHeight();
	}

	/**
	 * Always tile 0, since this stub has no current tile index, unlike AndEngine.
	 */
	@Override
	public float getWidth() {
		return getWidth(0);
	}

	@Override
	public float getHeight() {
		return getHeight(0);
	}
}
