/*
 * Loading screen shown while a game scene is built. A top-right label reads Loading... at first,
 * becomes Play once setReady hands over the finished scene, or becomes Restart after setRestart. A
 * centred text shows the game's how-to or the failure help. On release, a Play tap switches the
 * engine to the stored scene and a Restart tap asks the activity to restart the game.
 */
package com.lanrono.base;

import android.os.Bundle;

import com.lanrono.congkak.R;
import com.lanrono.util.Ref;

import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class LoadingScene extends Scene implements IOnAreaTouchListener {
	private GameActivity mActivity;
	private Text playBtn, descText;
	protected int scWidth, scHeight;

	private boolean isReady = false;

	public LoadingScene(GameActivity activity, Bundle extra) {
		mActivity = activity;
		scWidth = (int) activity.mCamera.getWidth();
		scHeight = (int) activity.mCamera.getHeight();

		setBackground(new Background(0, 0, 0));

		addLoadText();
		// The text can hold at most 200 characters, room for the longest how-to text (Wau's).
		descText = new Text(0, 0, mActivity.mFontRead, "", 200,
				mActivity.mVBM);
		// Without extras no description is attached.
		if (extra != null) {
			int resIdDesc = extra.getInt("resIdDesc", R.string.app_name);
			int mode = extra.getInt("selectmode", 0);
			addDescritionText(resIdDesc, mode);
		}

		setOnAreaTouchListener(this);
	}

	/**
	 * The scene is stored on the label as user data until tapped, or shown at once when isAutoShow
	 * is set. Re-aligning after the text change keeps a 10 px right margin.
	 */
	public void setReady(GameScene scene) {
		isReady = true;

		playBtn.setText("Play");
		playBtn.setX(scWidth - playBtn.getWidth() - 10);
		playBtn.setUserData(scene);

		if (scene.isAutoShow) {
			scene.readyCam(true);
			mActivity.getEngine().setScene(scene);
		}
	}

	public void setRestart() {
		isReady = false;
		playBtn.setText("Restart");
		playBtn.setX(scWidth - playBtn.getWidth() - 10);
		descText.setText("Loading failed" + "\n 1.Device may not enough memory to load." + "\n 2.Try closing other app in background." + "\n 3.Tap restart to try reload.");

		descText.setPosition((scWidth - descText.getWidth()) * 0.5f,
				(scHeight - descText.getHeight()) * 0.5f);

		// addDescritionText may already have attached the text, so it is attached only when it has
		// no parent.
		if (!descText.hasParent()) attachChild(descText);
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_UP:
			// The action is chosen by the label's text, so the Loading... label ignores taps.
			if (playBtn.getText().equals("Play")) {
				GameScene scene = (GameScene) playBtn.getUserData();
				if (isReady && scene != null) {
					scene.readyCam(true);
					mActivity.getEngine().setScene(scene);
				}
			}
			else if (playBtn.getText().equals("Restart")) {
				mActivity.restartGame();
			}
			break;
		}
		return false;
	}

	public void addLoadText() {
		playBtn = new Text(0, 0, mActivity.mFontHUD, "Loading...", mActivity.mVBM);
		playBtn.setPosition(scWidth - playBtn.getWidth(), 45);
		registerTouchArea(playBtn);
		attachChild(playBtn);
	}

	public void addDescritionText(int descID, int mode) {
		// The mode matters only for Congkak, where time and versus each have a text. Any other id,
		// or another Congkak mode, leaves the text empty.
		String desc = "";
		if (descID == Ref.GAME.CONGKAK) {

			if (mode == Ref.MODE.TIME) {
				desc = Ref.HOWTO.CONGKAK;
			} else if (mode == Ref.MODE.VS) {
				desc = Ref.HOWTO.CONGKAK2;
			}

		} else if (descID == Ref.GAME.WAU) {
			desc = Ref.HOWTO.WAU;
		} else if (descID == Ref.GAME.RAGA) {
			desc = Ref.HOWTO.RAGA;
		} else if (descID == Ref.GAME.GASING) {
			desc = Ref.HOWTO.GASING;
		}
		descText.setText(desc);
		descText.setPosition((scWidth - descText.getWidth()) * 0.5f, (scHeight - descText.getHeight()) * 0.5f);
		attachChild(descText);
	}
}
