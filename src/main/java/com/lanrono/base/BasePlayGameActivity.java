package com.lanrono.base;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.andengine.ui.activity.BaseGameActivity;

/**
 * The engine's game activity joined with Google Play Games sign-in. The games client is made
 * when the activity is created.
 */
public abstract class BasePlayGameActivity extends BaseGameActivity {
	private GoogleApiClient mApiClient;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		mApiClient = new GoogleApiClient.Builder(this).addApi(Games.API).build();
		super.onCreate(pSavedInstanceState);
	}

	public GoogleApiClient getApiClient() {
		return mApiClient;
	}

	public boolean isSignedIn() {
		return mApiClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		mApiClient.connect();
	}

	public void signOut() {
		// Signing out while signed out does nothing.
		if (isSignedIn()) Games.signOut(mApiClient);
		mApiClient.disconnect();
	}
}
