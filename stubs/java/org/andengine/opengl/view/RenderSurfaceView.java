// Stand-in for AndEngine's RenderSurfaceView: a plain View (nothing is drawn) sized by the resolution policy, which
// hands its touches to the engine and reports its "surface" when it is first attached.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;

public class RenderSurfaceView extends View {

	private Engine mEngine;
	private IRendererListener mRendererListener;
	private boolean mSurfaceCreated;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public void setRenderer(final Engine pEngine, final IRendererListener pRendererListener) {
		mEngine = pEngine;
		mRendererListener = pRendererListener;
	}

	@Override
	protected void onMeasure(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		final int[] size = mEngine.getEngineOptions().getResolutionPolicy().measure(pWidthMeasureSpec, pHeightMeasureSpec);
		setMeasuredDimension(size[0], size[1]);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pEvent) {
		return mEngine.onTouch(this, pEvent);
	}

	// Posted, so the game is created after the lifecycle step that attached the view.
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!mSurfaceCreated) {
			mSurfaceCreated = true;
			post(() -> mRendererListener.onSurfaceCreated());
		}
	}
}
