// Stand-in for AndEngine's Box2D extension FixedStepPhysicsWorld: steps in fixed 1/stepsPerSecond steps
// for the time that has passed, carrying the remainder over.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {

	private final float mStepLength;
	private float mSecondsAccumulated;

	public FixedStepPhysicsWorld(int pStepsPerSecond, Vector2 pGravity, boolean pAllowSleep) {
		super(pGravity, pAllowSleep);
		mStepLength = 1f / pStepsPerSecond;
	}

	@Override
	protected void step(float pSecondsElapsed) {
		mSecondsAccumulated += pSecondsElapsed;
		while (mSecondsAccumulated >= mStepLength) {
			super.step(mStepLength);
			mSecondsAccumulated -= mStepLength;
		}
	}
}
