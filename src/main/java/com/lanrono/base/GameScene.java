/*
 * Base scene that each game extends. It builds the backdrop and turns raw touches into onDown,
 * onScroll and onUp hooks, with a drag velocity on release. It also runs a centisecond game clock
 * that calls onGameRun on each tick and onGameEnd once after the finish. Every part reads the
 * activity's isGamePaused, isGameStarted and isGameFinished flags, so pausing freezes updates and
 * touches alike. setCoinColector adds an optional bonus coin that is counted when it overlaps a
 * given sprite.
 */
package com.lanrono.base;

import android.annotation.SuppressLint;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.lanrono.congkak.Analytics;
import com.lanrono.util.RandomGen;
import com.lanrono.util.Ref;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteBatch;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseCircularOut;

public class GameScene extends Scene implements IOnSceneTouchListener, IOnAreaTouchListener {

	/**
	 * When true, LoadingScene.setReady switches straight to this scene instead of waiting for the
	 * Play tap.
	 */
	public boolean isAutoShow = false;
	protected RandomGen random;

	public GameScene(GameActivity activity) {
		mActivity = activity;

		scWidth = (int) activity.mCamera.getWidth();
		scHeight = (int) activity.mCamera.getHeight();
		random = new RandomGen();

		// The sprite is scaled to 1.25 times the camera width and 1.2 times its height, so the
		// image overfills the screen.
		if (activity.backgroundTexture != null) {
			Sprite bg = new Sprite(0, 0, scWidth, scHeight,
					mActivity.backgroundTexture, mActivity.mVBM);
			bg.setScaleX(1.25f);
			bg.setScaleY(1.2f);

			// Game scenes, but not the menu, get a random scatter of getBetween(10, 20) copies of
			// the stored pattern; a stored shape of 0 means no pattern.
			if (mActivity.currentGame != Ref.GAME.MENU) {
				int PATTERNCOUNT = random.getBetween(10, 20);

				int colorID = mActivity.pref.getInt("bg_color", 10);
				int shapeID = mActivity.pref.getInt("bg_shape", 0);

				if (shapeID > 0) {

					// One sprite is reused as a stamp: each draw copies its current rotation and
					// position into the batch, so the whole scatter renders as one batch.
					Sprite bgPatern = new Sprite(0, 0,
							mActivity.bgpaternTexture.getTextureRegion(shapeID),
							mActivity.mVBM);

					bgPatern.setColor(Ref.COLORS[colorID]);
					bgPatern.setAlpha(0.8f);

					SpriteBatch bgPaternBatch = new SpriteBatch(
							mActivity.mBitmapTextureAtlas, PATTERNCOUNT,
							mActivity.mVBM);
					bgPaternBatch.setBlendFunction(GLES20.GL_BLEND, GLES20.GL_ONE);
					// The batch is submitted once and never changes afterwards, so its per-frame
					// update is skipped.
					bgPaternBatch.setIgnoreUpdate(true);

					for (int i = 0; i < PATTERNCOUNT; i++) {
						bgPatern.setRotation(random.getBetween(0, 360));
						// Positions keep a 20 px margin on the left and right and a 10 px margin
						// at the top and bottom.
						bgPatern.setPosition(random.getBetween(20, scWidth - 20),
								random.getBetween(10, scHeight - 10));
						bgPaternBatch.draw(bgPatern);
					}

					bgPaternBatch.submit();
					bg.attachChild(bgPaternBatch);
				}
			}

			setBackground(new SpriteBackground(bg));
		} else {
			setBackground(new Background(0.09804f, 0.6274f, 0.8784f));
		}

		// Centring the scale makes readyCam's stretch grow out from the middle of the screen.
		setScaleCenter(scWidth * 0.5f, scHeight * 0.5f);

		setOnAreaTouchListener(this);
		setOnSceneTouchListener(this);
		// Keeps the rest of a gesture bound to the scene touch listener once its down event went
		// there.
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);

		mActivity.mHUD.setNoteParent(null);
	}

	/**
	 * Attaches the shared HUD to the camera. If animate is true, it stretches the scene
	 * horizontally from 0.2 to full width over one second with a circular ease-out. It then logs a
	 * Play analytics event that names the game and the sign-in state.
	 */
	public void readyCam(boolean animate) {
		mActivity.mCamera.setHUD(mActivity.mHUD);
		if (animate)
			registerEntityModifier(new ScaleModifier(1.0f, 0.2f, 1, 1, 1,
					EaseCircularOut.getInstance()));
		mActivity.setSound(false);

		// TRACK APP ANALYTICS
		Analytics.SendEvent(mActivity, "Play", Ref.gameName[mActivity.currentGame], "SignIn : "
				+ mActivity.isSignedIn(), 0L);
	}

	/**
	 * Skipping super while paused freezes every child, entity modifier and update handler of the
	 * scene, including the clock and the touch timer when they are registered here.
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (mActivity.isGamePaused)
			return;
		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final ITouchArea pTouchArea, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		// While paused the touch is swallowed. Otherwise area touches only record the down point
		// and hide the system bars, and returning false leaves the event unhandled for the scene
		// listener.
		if (mActivity.isGamePaused)
			return true;

		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			mActivity.hideSystemUI();
			mDownX = pSceneTouchEvent.getX();
			mDownY = pSceneTouchEvent.getY();
			break;
		}
		return false;
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		// While paused the touch is swallowed, and after the finish it is left unhandled.
		// Otherwise it goes to the gesture tracker.
		return mActivity.isGamePaused ? true
				: mActivity.isGameFinished ? false : onTouchEvent(
						pSceneTouchEvent.getMotionEvent(),
						pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
	}

	/**
	 * On down, the press timer starts. Each move reports the step since the last event and the
	 * total since the down. On up, the total drag is reported together with a velocity in pixels
	 * per second.
	 */
	@SuppressLint("InlinedApi")
	private boolean onTouchEvent(final MotionEvent ev, final float pX,
			final float pY) {

		int action = ev.getAction();

		float sX = ev.getX();
		float sY = ev.getY();

		float distanceX, distanceY;

		float velocityX = 0, velocityY = 0;

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mDownX = pX;
			mDownY = pY;
			// Starting just above zero keeps the velocity division below off a zero divisor on a
			// very quick tap.
			touchtime = 0.001f;
			registerUpdateHandler(timeHandler);
			onDown(mDownX, mDownY);
			mLastTouchX = pX;
			mLastTouchY = pY;
			break;

		case MotionEvent.ACTION_MOVE:
			// Example: a down at x 100, then moves to 110 and 125, gives dX 10 then 15 and
			// distanceX 10 then 25.
			float dX = pX - mLastTouchX;
			float dY = pY - mLastTouchY;

			distanceX = pX - mDownX;
			distanceY = pY - mDownY;

			onScroll(pX, pY, dX, dY, distanceX, distanceY);

			mLastTouchX = pX;
			mLastTouchY = pY;
			break;

		case MotionEvent.ACTION_UP:
			distanceX = pX - mDownX;
			distanceY = pY - mDownY;

			unregisterUpdateHandler(timeHandler);

			// Drags of 5 px or less keep a velocity of 0; for example, 120 px in 0.4 s gives 300
			// px/s.
			if (distanceX > 5 || distanceX < -5)
				velocityX = distanceX / touchtime;
			if (distanceY > 5 || distanceY < -5)
				velocityY = distanceY / touchtime;

			onUp(pX, pY, distanceX, distanceY, velocityX, velocityY);

			// The next down overwrites these before any move reads them.
			mLastTouchX = sX;
			mLastTouchY = sY;
			touchtime = 0;
			break;

		default:
			break;
		}
		return true;
	}

	/* these all implemented on child */
	protected void onDown(float pX, float pY) {
		if (mActivity.isGamePaused)
			return;

	}

	protected void onUp(float pX, float pY, float distanceX, float distanceY,
			float velocityX, float velocityY) {
		if (mActivity.isGamePaused)
			return;
	}

	protected void onScroll(float pX, float pY, float DX, float DY,
			float distanceX, float distanceY) {
		if (mActivity.isGamePaused)
			return;
	}

	/**
	 * gameElapseCentis is the time played in centiseconds. For example, 12 s and 34 cs gives 1234.
	 */
	protected void onGameRun(int gameElapseCentis) {
		// Time mode calls showUpdatedClock with true and arcade mode with false; other modes leave
		// the clock alone.
		if (mActivity.gameMode == Ref.MODE.TIME) {
			mActivity.mHUD.showUpdatedClock(true);
		} else if (mActivity.gameMode == Ref.MODE.ARCADE) {
			mActivity.mHUD.showUpdatedClock(false);
		}
	}

	/**
	 * Shows ads, then submits the score unless the mode is versus and the current game is the
	 * menu.
	 */
	protected void onGameEnd(int gameElapseCentis) {
		mActivity.showAds();
		mActivity.mHUD.setNoteParent(null);

		if (mActivity.gameMode == Ref.MODE.VS
				&& mActivity.currentGame == Ref.GAME.MENU) {
			return;
		} else
			mActivity.submitScore();
	}

	/**
	 * The coin starts invisible at (0, -500). Only its own update loop decides when it shows and
	 * when it counts as collected.
	 */
	protected void setCoinColector(Sprite collector) {
		pCollector = collector;

		mCoin = new AnimatedSprite(0, -500, mActivity.coinTexture, mActivity.mVBM) {
			boolean reset = true;
			float elapse = 0;

			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				if (mActivity.isGameStarted && !mActivity.isGameFinished) {
					// Five seconds after a reset the coin is shown. If it is not collected within
					// 15 s, reset is set without zeroing elapse, so on the next frame the check
					// above shows it again at once.
					elapse += pSecondsElapsed;

					if (elapse > 5 && reset) {
						reset = false;
						elapse = 0;
						onShowCoin(0, -500);
					}

					// Checking !reset allows one collection per showing; a collection plays the
					// animation once at 80 ms per frame, adds one coin and restarts the 5 s wait.
					if (pCollector != null && collidesWith(pCollector)
							&& !reset) {
						mActivity.playSound(mActivity.mCoinSound);
						animate(80, false, CoinAniListener);
						mActivity.mHUD.gameCoin += 1;
						reset = true;
						elapse = 0;
					} else if (elapse > 15 && !reset) {
						reset = true;
					}
				} else {
					// Outside a running game the coin is hidden on every frame.
					setVisible(false);
				}

				super.onManagedUpdate(pSecondsElapsed);
			}
		};

		// Endless motion: a 30 px bob out and back every second, plus a 1.2 s horizontal scale
		// cycle that runs from 1 through negative values and back, mirroring the image.
		mCoin.registerEntityModifier(new ParallelEntityModifier(
				new LoopEntityModifier(new SequenceEntityModifier(
						new MoveByModifier(0.5f, 0, 30), new MoveByModifier(
								0.5f, 0, -30))), new LoopEntityModifier(
										new SequenceEntityModifier(new ScaleModifier(
												0.3f, 1, 0.2f, 1, 1), new ScaleModifier(
														0.3f, -0.2f, -1, 1, 1), new ScaleModifier(
																0.3f, -1, -0.2f, 1, 1), new ScaleModifier(
																		0.3f, 0.2f, 1, 1, 1)))));

		mCoin.setVisible(false);
		mCoin.setZIndex(200);
		attachChild(mCoin);
		mActivity.mHUD.showCoin();
	}

	/**
	 * Places the coin and makes it visible; the coin loop always passes (0, -500).
	 */
	protected void onShowCoin(float x, float y) {
		mCoin.setPosition(x, y);
		mCoin.setVisible(true);
	}

	final AnimatedSprite.IAnimationListener CoinAniListener = new AnimatedSprite.IAnimationListener() {
		@Override
		public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
				int pInitialLoopCount) {
		}

		@Override
		public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
				int pOldFrameIndex, int pNewFrameIndex) {
		}

		@Override
		public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
				int pRemainingLoopCount, int pInitialLoopCount) {
		}

		@Override
		public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
			// After the collect animation, the coin returns to its first frame and stays hidden
			// until it is shown again.
			pAnimatedSprite.setCurrentTileIndex(0);
			pAnimatedSprite.setVisible(false);
		}
	};

	/**
	 * Ticks every 0.01 s while registered, adding one centisecond per tick and carrying into
	 * seconds at 100.
	 */
	protected TimerHandler clock = new TimerHandler(0.01f, true,
			new ITimerCallback() {
		@Override
		public void onTimePassed(final TimerHandler pTimerHandler) {
			if (!mActivity.isGamePaused) {
				if (mActivity.isGameStarted && !mActivity.isGameFinished) {
					mActivity.mHUD.gameTimecS++;

					if (mActivity.mHUD.gameTimecS > 99) {
						mActivity.mHUD.gameTimecS = 0;
						mActivity.mHUD.gameTimeS++;

						// Seconds are capped at 9999, and reaching the cap also ends the game.
						if (mActivity.mHUD.gameTimeS > 9999) {
							mActivity.mHUD.gameTimeS = 9999;
							mActivity.isGameFinished = true;
						}
					}
					onGameRun(mActivity.mHUD.gameTimeS * 100
							+ mActivity.mHUD.gameTimecS);

				} else if (mActivity.isGameStarted && mActivity.isGameFinished) {
					// Once the game is finished, touch areas and scene modifiers are cleared on
					// every tick until the end runs.
					clearTouchAreas();
					clearEntityModifiers();

					// The end runs only after infoText is hidden (invisible, or faded to alpha 0 as
					// GameHud counts it). Clearing isGameStarted first makes onGameEnd run once.
					if (!mActivity.mHUD.infoText.isVisible() || mActivity.mHUD.infoText.getAlpha() == 0f) {
						mActivity.isGameStarted = false;
						onGameEnd(mActivity.mHUD.gameTimeS * 100
								+ mActivity.mHUD.gameTimecS);
					}
				}
			}
		}
	});

	/**
	 * While a finger is down, each firing adds the timer's period to touchtime, giving the press
	 * duration used for the velocity.
	 */
	private TimerHandler timeHandler = new TimerHandler(0.001f, true,
			new ITimerCallback() {
		@Override
		public void onTimePassed(final TimerHandler pTimerHandler) {
			touchtime += pTimerHandler.getTimerSeconds();
		}
	});

	private GameActivity mActivity;
	/**
	 * Static, so every GameScene shares these values and each constructor overwrites them with the
	 * camera size.
	 */
	protected static int scWidth, scHeight;
	private float touchtime, mDownX, mDownY, mLastTouchX, mLastTouchY;
	protected AnimatedSprite mCoin;
	public Sprite pCollector;
}
