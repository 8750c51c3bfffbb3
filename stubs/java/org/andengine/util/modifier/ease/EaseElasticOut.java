// Stand-in for AndEngine's EaseElasticOut: overshoots and springs back to 1.
package org.andengine.util.modifier.ease;

public class EaseElasticOut implements IEaseFunction {

	private static final EaseElasticOut INSTANCE = new EaseElasticOut();

	public static EaseElasticOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(float p) {
		if (p == 0 || p == 1) return p;
		// A decaying sine with a 0.3 period, starting at its zero crossing.
		return (float) (Math.pow(2, -10 * p) * Math.sin((p - 0.075f) * 2 * Math.PI / 0.3f)) + 1;
	}
}
