// Stand-in for AndEngine's SmoothCamera: a Camera that chases at a limited speed per axis.
package org.andengine.engine.camera;

public class SmoothCamera extends Camera {

	private final float mMaxVelocityX, mMaxVelocityY;

	// Zooming is never used, so the maximum zoom factor change is not kept.
	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		mMaxVelocityX = pMaxVelocityX;
		mMaxVelocityY = pMaxVelocityY;
	}

	@Override
	protected void moveCenterTowards(final float pCenterX, final float pCenterY, final float pSecondsElapsed) {
		final float maxX = mMaxVelocityX * pSecondsElapsed;
		final float maxY = mMaxVelocityY * pSecondsElapsed;
		setCenter(getCenterX() + Math.max(-maxX, Math.min(maxX, pCenterX - getCenterX())),
				getCenterY() + Math.max(-maxY, Math.min(maxY, pCenterY - getCenterY())));
	}
}
