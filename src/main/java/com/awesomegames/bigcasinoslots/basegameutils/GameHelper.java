/*
 * Wraps one GoogleApiClient for an activity. It connects on start unless that is turned off, or on
 * an explicit sign-in request, and each attempt reports its result to the activity at once.
 */
package com.awesomegames.bigcasinoslots.basegameutils;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper
{
	private final BaseGameActivity mActivity;
	private final GoogleApiClient mGoogleApiClient = new GoogleApiClient();
	/**
	 * True by default, so onStart connects unless setConnectOnStart(false) is called first.
	 */
	private boolean mConnectOnStart = true;

	public GameHelper(BaseGameActivity activity)
	{
		mActivity = activity;
	}

	public void setConnectOnStart(boolean connectOnStart)
	{
		mConnectOnStart = connectOnStart;
	}

	public void onStart()
	{
		if (mConnectOnStart)
		{
			connect();
		}
	}

	public void beginUserInitiatedSignIn()
	{
		connect();
	}

	// signs in and tells the activity how it went
	private void connect()
	{
		mGoogleApiClient.connect();
		// Each call fires exactly one of the two callbacks, chosen by whether the client reports
		// itself connected right after connect() returns.
		if (isSignedIn())
		{
			mActivity.onSignInSucceeded();
		}
		else
		{
			mActivity.onSignInFailed();
		}
	}

	public boolean isSignedIn()
	{
		return mGoogleApiClient.isConnected();
	}

	public GoogleApiClient getApiClient()
	{
		return mGoogleApiClient;
	}
}
