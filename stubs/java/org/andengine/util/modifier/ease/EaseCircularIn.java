// Stand-in for AndEngine's EaseCircularIn: slow start along a quarter circle.
package org.andengine.util.modifier.ease;

public class EaseCircularIn implements IEaseFunction {

	private static final EaseCircularIn INSTANCE = new EaseCircularIn();

	public static EaseCircularIn getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(float p) {
		return 1 - (float) Math.sqrt(1 - p * p);
	}
}
