// Stand-in for Google Play Games' Achievements: unlocks and increments kept in memory for the process, no server.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Achievements {

	private static final Map<String, Integer> sStates = new LinkedHashMap<String, Integer>();
	private static final Map<String, Integer> sSteps = new HashMap<String, Integer>();

	public Intent getAchievementsIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
	}

	public void unlock(GoogleApiClient client, String id) {
		synchronized (sStates) {
			sStates.put(id, Achievement.STATE_UNLOCKED);
		}
	}

	/**
	 * Steps only add up here and nothing has a step total, so an increment never unlocks; Play
	 * Games unlocks an incremental achievement once its total is reached.
	 */
	public void increment(GoogleApiClient client, String id, int steps) {
		synchronized (sStates) {
			Integer done = sSteps.get(id);
			sSteps.put(id, (done == null ? 0 : done) + steps);
			if (!sStates.containsKey(id)) sStates.put(id, Achievement.STATE_REVEALED);
		}
	}

	/**
	 * Lists only achievements unlocked or incremented in this process and ignores forceReload;
	 * Play Games lists every achievement defined for the game.
	 */
	public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
		List<Achievement> list = new ArrayList<Achievement>();
		synchronized (sStates) {
			for (Map.Entry<String, Integer> e : sStates.entrySet()) {
				list.add(new Achievement(e.getKey(), e.getValue()));
			}
		}
		return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult(new AchievementBuffer(list)));
	}

	public static class LoadAchievementsResult {

		private final AchievementBuffer mAchievements;

		LoadAchievementsResult(AchievementBuffer achievements) {
			mAchievements = achievements;
		}

		public Status getStatus() {
			return new Status(GamesStatusCodes.STATUS_OK);
		}

		public AchievementBuffer getAchievements() {
			return mAchievements;
		}

		public void release() {
		}
	}
}
