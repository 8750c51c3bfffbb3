// Stand-in for AndEngine's timed entity modifiers' common part: runs for a duration, giving the eased progress
// to onSetValues, whose values run linearly between (from, to) pairs; tells its listener when it starts and ends.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class DurationEntityModifier implements IEntityModifier {

	private final float mDuration;
	private final IEntityModifierListener mListener;
	private final IEaseFunction mEaseFunction;
	private final float[] mFromTo;
	private float mSecondsElapsed;
	private boolean mStarted, mFinished;

	protected DurationEntityModifier(float pDuration, IEntityModifierListener pListener, IEaseFunction pEaseFunction,
			float... pFromTo) {
		mDuration = pDuration;
		mListener = pListener;
		mEaseFunction = pEaseFunction;
		mFromTo = pFromTo;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		if (mFinished) return 0;
		if (!mStarted) {
			mStarted = true;
			onStarted(pEntity);
			if (mListener != null) mListener.onModifierStarted(this, pEntity);
		}
		float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
		mFinished = used >= mDuration - mSecondsElapsed;
		mSecondsElapsed = mFinished ? mDuration : mSecondsElapsed + used;
		float progress = mSecondsElapsed / mDuration;
		onSetValues(pEntity, mFinished ? 1 : mEaseFunction == null ? progress : mEaseFunction.getPercentage(progress));
		if (mFinished && mListener != null) mListener.onModifierFinished(this, pEntity);
		return used;
	}

	protected void onStarted(IEntity pEntity) {
	}

	protected abstract void onSetValues(IEntity pEntity, float pPercentage);

	// The pIndex-th value at this progress (exactly its end value at 1).
	protected float value(int pIndex, float pPercentage) {
		float from = mFromTo[2 * pIndex], to = mFromTo[2 * pIndex + 1];
		return pPercentage == 1 ? to : from + (to - from) * pPercentage;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mStarted = false;
		mFinished = false;
	}
}
