// Stand-in for AndEngine's Scene: the root entity of what is shown; hands touches to its touch areas, its area
// listener and its scene listener, keeping a touch with whoever took it when binding is on.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnAreaTouchListener mOnAreaTouchListener;
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mTouchAreaBindingOnActionDown, mTouchAreaBindingOnActionMove, mSceneTouchBindingOnActionDown;
	// Whoever keeps the rest of the current touch: an area, or the scene listener.
	private ITouchArea mBoundTouchArea;
	private boolean mSceneTouchListenerBound;
	private Background mBackground;

	public Scene() {
		super(0, 0);
	}

	public void setBackground(Background pBackground) {
		mBackground = pBackground;
	}

	public void registerTouchArea(ITouchArea pTouchArea) {
		if (pTouchArea != null) mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(ITouchArea pTouchArea) {
		mTouchAreas.remove(pTouchArea);
	}

	public void clearTouchAreas() {
		mTouchAreas.clear();
	}

	public void setOnAreaTouchListener(IOnAreaTouchListener pOnAreaTouchListener) {
		mOnAreaTouchListener = pOnAreaTouchListener;
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
		mTouchAreaBindingOnActionDown = pEnabled;
	}

	public void setTouchAreaBindingOnActionMoveEnabled(boolean pEnabled) {
		mTouchAreaBindingOnActionMove = pEnabled;
	}

	public void setOnSceneTouchListenerBindingOnActionDownEnabled(boolean pEnabled) {
		mSceneTouchBindingOnActionDown = pEnabled;
	}

	// pSceneTouchEvent is in this scene's space. Returns whether something took it.
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		int action = pSceneTouchEvent.getAction();
		boolean down = action == TouchEvent.ACTION_DOWN;
		ITouchArea boundArea = down ? null : mBoundTouchArea;
		boolean listenerBound = !down && mSceneTouchListenerBound;
		if (down || action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL) {
			mBoundTouchArea = null;
			mSceneTouchListenerBound = false;
		}
		// The rest of a bound touch goes first to whoever took it, wherever it falls.
		if (listenerBound && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent)) return true;
		if (boundArea != null && onAreaTouchEvent(pSceneTouchEvent, boundArea)) return true;
		for (ITouchArea area : new ArrayList<ITouchArea>(mTouchAreas)) {
			if (area != boundArea && area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
					&& onAreaTouchEvent(pSceneTouchEvent, area)) {
				if (down && mTouchAreaBindingOnActionDown
						|| action == TouchEvent.ACTION_MOVE && mTouchAreaBindingOnActionMove) mBoundTouchArea = area;
				return true;
			}
		}
		if (!listenerBound && mOnSceneTouchListener != null
				&& mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent)) {
			if (down && mSceneTouchBindingOnActionDown) mSceneTouchListenerBound = true;
			return true;
		}
		return false;
	}

	// The area itself first, then the scene's area listener, each with the area's local (unscaled) coordinates.
	private boolean onAreaTouchEvent(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea) {
		float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1])
				|| mOnAreaTouchListener != null
				&& mOnAreaTouchListener.onAreaTouched(pSceneTouchEvent, pTouchArea, local[0], local[1]);
	}
}
