// Stand-in for Google Play Games (stubs/): leaderboards kept on this device.
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
	public static final Leaderboards Leaderboards = new Leaderboards();

	public static class Leaderboards {
		private final Bundle scores = new Bundle();

		/** Keeps each leaderboard's best score, for a signed-in player. */
		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			if (client.isConnected() && score > scores.getLong(leaderboardId, Long.MIN_VALUE)) {
				scores.putLong(leaderboardId, score);
			}
		}

		/** The leaderboards screen, carrying the scores by leaderboard id. */
		public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS").putExtras(scores);
		}
	}
}
