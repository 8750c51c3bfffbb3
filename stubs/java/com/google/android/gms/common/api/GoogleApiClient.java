// Stand-in for Google Play services' GoogleApiClient: connecting signs a local player in at once, for the whole process.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

	private static boolean sSignedIn;

	public void connect() {
		sSignedIn = true;
	}

	public void disconnect() {
	}

	public boolean isConnected() {
		return sSignedIn;
	}

	/** Internal: lets Games.signOut end the process-wide sign-in. */
	public static void clearSignIn() {
		sSignedIn = false;
	}

	public static class Builder {

		public Builder(Context context) {
		}

		public Builder addApi(Api api) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}
}
