// Stand-in for Google Play Games' Leaderboards: scores kept in memory for the process, no server.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {

	private static final Map<String, Long> sBestScores = new HashMap<String, Long>();

	public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
	}

	public Intent getLeaderboardIntent(GoogleApiClient client, String id) {
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", id);
	}

	/**
	 * Keeps the higher score per id, though a Play Games leaderboard can rank lower scores as
	 * better.
	 */
	public void submitScore(GoogleApiClient client, String id, long score) {
		synchronized (sBestScores) {
			Long best = sBestScores.get(id);
			if (best == null || score > best) sBestScores.put(id, score);
		}
	}
}
