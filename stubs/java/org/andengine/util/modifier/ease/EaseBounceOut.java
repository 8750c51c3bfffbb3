// Stand-in for AndEngine's EaseBounceOut: progress that lands and bounces, settling at 1.
package org.andengine.util.modifier.ease;

public class EaseBounceOut implements IEaseFunction {

	private static final EaseBounceOut INSTANCE = new EaseBounceOut();

	public static EaseBounceOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(float p) {
		if (p < 1 / 2.75f) return 7.5625f * p * p;
		if (p < 2 / 2.75f) return bounce(p, 1.5f, 0.75f);
		if (p < 2.5f / 2.75f) return bounce(p, 2.25f, 0.9375f);
		return bounce(p, 2.625f, 0.984375f);
	}

	// A parabola peaking at pTop when p is pCenter / 2.75.
	private static float bounce(float p, float pCenter, float pTop) {
		p -= pCenter / 2.75f;
		return 7.5625f * p * p + pTop;
	}
}
