// Stand-in for AndEngine's Background: a scene's plain background colour (kept; nothing is drawn).
package org.andengine.entity.scene.background;

public class Background {

	private final float mRed, mGreen, mBlue;

	public Background(float pRed, float pGreen, float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}
}
