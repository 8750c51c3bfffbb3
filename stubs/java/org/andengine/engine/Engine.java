// Stand-in for AndEngine's Engine: a frame loop on the main Looper (nothing is drawn) that updates the engine's
// handlers, the scene and the camera, and hands the view's touches to the camera's HUD and the scene.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {

	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private final long mFrameMillis;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private Scene mScene;
	private boolean mRunning;
	private long mLastTickMillis;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			final float secondsElapsed = (now - mLastTickMillis) / 1000f;
			mLastTickMillis = now;
			// Posted first, so a stop() during the update removes it.
			mHandler.postDelayed(this, mFrameMillis);
			onUpdate(secondsElapsed);
		}
	};

	/**
	 * The frame loop runs at 60 frames a second on the main Looper; AndEngine's Engine instead
	 * updates as fast as it can on its own update thread.
	 */
	public Engine(final EngineOptions pEngineOptions) {
		this(pEngineOptions, 60);
	}

	protected Engine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		mEngineOptions = pEngineOptions;
		mCamera = pEngineOptions.getCamera();
		mFrameMillis = 1000 / pFramesPerSecond;
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTickMillis = SystemClock.uptimeMillis();
			mHandler.postDelayed(mFrame, mFrameMillis);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mFrame);
	}

	private void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
		mCamera.onUpdate(pSecondsElapsed);
	}

	// Called by the RenderSurfaceView with its touches; each pointer's event goes to the HUD first, in camera space.
	public boolean onTouch(final View pView, final MotionEvent pEvent) {
		// Touches are handled at once on the calling thread, where AndEngine queues them for its
		// update thread.
		if (mRunning && mScene != null) {
			final int action = pEvent.getActionMasked();
			if (action == MotionEvent.ACTION_MOVE) {
				for (int i = 0; i < pEvent.getPointerCount(); i++) {
					onTouch(pView, pEvent, i, action);
				}
			} else {
				// A second finger's down and up are a down and up of that pointer.
				final int pointerAction = action == MotionEvent.ACTION_POINTER_DOWN ? MotionEvent.ACTION_DOWN
						: action == MotionEvent.ACTION_POINTER_UP ? MotionEvent.ACTION_UP : action;
				onTouch(pView, pEvent, pEvent.getActionIndex(), pointerAction);
			}
		}
		// The touch is reported as consumed even while stopped, whereas AndEngine's Engine returns
		// false when not running.
		return true;
	}

	private void onTouch(final View pView, final MotionEvent pEvent, final int pPointerIndex, final int pAction) {
		final float x = pEvent.getX(pPointerIndex) * mCamera.getWidth() / pView.getWidth();
		final float y = pEvent.getY(pPointerIndex) * mCamera.getHeight() / pView.getHeight();
		final int pointerID = pEvent.getPointerId(pPointerIndex);
		final HUD hud = mCamera.getHUD();
		if (hud == null || !hud.onSceneTouchEvent(TouchEvent.obtain(x, y, pAction, pointerID, pEvent))) {
			mScene.onSceneTouchEvent(TouchEvent.obtain(x + mCamera.getXMin(), y + mCamera.getYMin(), pAction, pointerID, pEvent));
		}
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.remove(pUpdateHandler);
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public Scene getScene() {
		return mScene;
	}

	public EngineOptions getEngineOptions() {
		return mEngineOptions;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}
}
