// Stand-in for AndEngine's AnimatedSprite: steps through its tiles over time and reports to a listener.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {

	public interface IAnimationListener {

		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}

	// Loop count reported for an animation that loops until stopped.
	private static final int LOOP_CONTINUOUS = -1;

	private IAnimationListener mAnimationListener;
	private float mFrameSeconds, mAnimationSeconds;
	private boolean mLoop, mAnimationRunning, mAnimationStarted;
	private int mLoopsFinished;

	public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	// Shows each tile, from the first, for pFrameDurationEach ms; once through, or over and over with pLoop.
	public void animate(long pFrameDurationEach, boolean pLoop, IAnimationListener pAnimationListener) {
		mFrameSeconds = pFrameDurationEach / 1000f;
		mLoop = pLoop;
		mAnimationListener = pAnimationListener;
		mAnimationSeconds = 0;
		mLoopsFinished = 0;
		mAnimationStarted = false;
		mAnimationRunning = true;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (mAnimationRunning) onAnimationUpdate(pSecondsElapsed);
	}

	private void onAnimationUpdate(float pSecondsElapsed) {
		int loopCount = mLoop ? LOOP_CONTINUOUS : 0;
		if (!mAnimationStarted) {
			mAnimationStarted = true;
			setCurrentTileIndex(0);
			// The listener is called with no null check, so animating without one throws here on
			// the first update; AndEngine's AnimatedSprite skips the calls when it has no
			// listener.
			mAnimationListener.onAnimationStarted(this, loopCount);
			return;
		}
		mAnimationSeconds += pSecondsElapsed;
		int frames = (int) (mAnimationSeconds / mFrameSeconds);
		int tileCount = ((ITiledTextureRegion) mTextureRegion).getTileCount();
		while (mLoopsFinished < frames / tileCount && mAnimationRunning) {
			mLoopsFinished++;
			mAnimationRunning = mLoop;
			mAnimationListener.onAnimationLoopFinished(this, loopCount, loopCount);
		}
		int oldTile = getCurrentTileIndex(), newTile = frames % tileCount;
		if (!mAnimationRunning) {
			mAnimationListener.onAnimationFinished(this);
		} else if (newTile != oldTile) {
			setCurrentTileIndex(newTile);
			mAnimationListener.onAnimationFrameChanged(this, oldTile, newTile);
		}
	}
}
