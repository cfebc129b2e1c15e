// Stand-in for Google Play services' API client (stubs/): connecting signs in a local player.
package com.google.android.gms.common.api;

public class GoogleApiClient {
	private boolean connected = false;

	public void connect() {
		// Connects at once, unlike the real client, which connects asynchronously.
		connected = true;
	}

	public boolean isConnected() {
		return connected;
	}
}
