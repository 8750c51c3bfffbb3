// Stand-in for AndEngine's Color: an RGB colour with components in 0..1.
package org.andengine.util.color;

public class Color {

	public static final Color BLACK = new Color(0, 0, 0);
	public static final Color BLUE = new Color(0, 0, 1);
	public static final Color RED = new Color(1, 0, 0);

	/**
	 * This stub has no alpha, unlike AndEngine's Color.
	 */
	private final float mRed, mGreen, mBlue;

	public Color(float pRed, float pGreen, float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public float getRed() {
		return mRed;
	}

	public float getGreen() {
		return mGreen;
	}

	public float getBlue() {
		return mBlue;
	}
}
