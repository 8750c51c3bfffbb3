/*
 * Wraps games-services calls made through the activity's API client. It offers a menu dialog for
 * achievements, leaderboards and sign-out, per-game leaderboard screens, achievement unlocks and
 * score submits. It also has a sync that copies each achievement's unlocked state into the
 * activity's preferences. The dialog is built once in the constructor and reused for each show.
 */
package com.lanrono.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.lanrono.congkak.R;
import com.lanrono.util.Ref;

import java.util.concurrent.TimeUnit;

public class MePlayGames {
	private GameActivity mActivity;
	private Resources res;

	AlertDialog gameDialog;

	/**
	 * Request codes for startActivityForResult; only RC_UNUSED is passed in this class.
	 */
	final int RC_RESOLVE = 5000;
	final int RC_UNUSED = 5001;


	public MePlayGames(GameActivity activity) {
		mActivity = activity;
		res = mActivity.getResources();
		addGameDialog();
	}

	private void addGameDialog() {

		CharSequence[] items = { "Achievements", "Leaderboards", "Logout" };
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					mActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(mActivity.getApiClient()), RC_UNUSED);
					break;
				case 1:
					mActivity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mActivity.getApiClient()), RC_UNUSED);
					break;
				case 2:
					mActivity.signOut();
					break;
				}
			}
		});

		gameDialog = builder.create();
	}

	/**
	 * The menu id shows the dialog, posted to the UI thread because dialogs must be shown there.
	 * Each game id opens its own leaderboard, and any other id does nothing.
	 */
	public void openLeaderboard(int id) {
		if (id == Ref.GAME.MENU) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (gameDialog != null) {
						gameDialog.show();
					}
				}
			});
		} else {
			String leaderboard = null;

			int resID = 0;

			if (id == Ref.GAME.CONGKAK) resID = R.string.leaderboard_congkak;
			else if (id == Ref.GAME.WAU) resID = R.string.leaderboard_wau;
			else if (id == Ref.GAME.RAGA) resID = R.string.leaderboard_sepak_raga;
			else if (id == Ref.GAME.GASING) resID = R.string.leaderboard_gasing;
			else return;

			leaderboard = res.getString(resID);

			mActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mActivity.getApiClient(), leaderboard), RC_UNUSED);
		}
	}

	/**
	 * The four -athon achievements advance by step. Every other id is unlocked outright and step
	 * is ignored.
	 */
	public void unlockAchivement(int resID, int step) {
		String achivement = res.getString(resID);
		if (resID == R.string.achievement_tapathon ||
				resID == R.string.achievement_tiltathon ||
				resID == R.string.achievement_flickathon ||
				resID == R.string.achievement_swipathon)  {
			Games.Achievements.increment(mActivity.getApiClient(), achivement, step);
		} else {
			Games.Achievements.unlock(mActivity.getApiClient(), achivement);
		}

	}

	/**
	 * Blocks the calling thread for up to 60 seconds while waiting for the load; passing false
	 * does not force a server reload.
	 */
	public void checkAcivements() {
		PendingResult<Achievements.LoadAchievementsResult> pendingResult =
				Games.Achievements.load(mActivity.getApiClient(), false);

		Achievements.LoadAchievementsResult result = pendingResult.await(60, TimeUnit.SECONDS);
		int status = result.getStatus().getStatusCode();

		if (status == GamesStatusCodes.STATUS_OK) {
			// successful: cache each achievement's unlocked state in preferences
			AchievementBuffer achievements = result.getAchievements();

			int bufSize =  achievements.getCount();

			for (int i = 0; i < bufSize; i ++) {
				Achievement ach = achievements.get(i);

				String id = ach.getAchievementId(); 
				boolean unlocked = (ach.getState() == Achievement.STATE_UNLOCKED);
				// Preferences are keyed by achievement id and committed one entry at a time.
				SharedPreferences.Editor editor = mActivity.pref.edit();
				editor.putBoolean(id, unlocked);
				editor.commit();
			}

			achievements.close(); // be sure to close the buffer so it doesn't leak!
			result.release();
		} else {
			// The result is released on both paths.
			result.release();
			Log.i("APP", "archivement load error");            
		}
	}


	/**
	 * resID names the string resource that holds the leaderboard id.
	 */
	public void submitScore(int resID, long score) {
		Games.Leaderboards.submitScore(mActivity.getApiClient(), res.getString(resID), score);
	}

}
