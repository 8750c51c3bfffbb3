// Stand-in for AndEngine's EaseCircularOut: fast start, slow end along a quarter circle.
package org.andengine.util.modifier.ease;

public class EaseCircularOut implements IEaseFunction {

	private static final EaseCircularOut INSTANCE = new EaseCircularOut();

	public static EaseCircularOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(float p) {
		return (float) Math.sqrt(1 - (p - 1) * (p - 1));
	}
}
