// Stand-in for AndEngine's RatioResolutionPolicy: sizes the render view to the largest size of a fixed ratio that
// fits where it is placed.
package org.andengine.engine.options.resolutionpolicy;

import android.view.View.MeasureSpec;

public class RatioResolutionPolicy {

	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		mRatio = pWidthRatio / pHeightRatio;
	}

	// The view's {width, height} inside the sizes its parent allows.
	public int[] measure(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		final int width = MeasureSpec.getSize(pWidthMeasureSpec);
		final int height = MeasureSpec.getSize(pHeightMeasureSpec);
		if (width > height * mRatio) {
			return new int[] { Math.round(height * mRatio), height };
		}
		return new int[] { width, Math.round(width / mRatio) };
	}
}
