/*
 * Activity base that lazily creates one GameHelper, connects it when the activity starts and
 * forwards sign-in queries to it. Subclasses receive the outcome through the two abstract
 * callbacks.
 */
package com.awesomegames.bigcasinoslots.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity
{
	private GameHelper mHelper;

	public GameHelper getGameHelper()
	{
		// Created on first use, so every caller gets the same helper, whether or not onStart has
		// run.
		if (mHelper == null)
		{
			mHelper = new GameHelper(this);
		}
		return mHelper;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Runs after super.onStart(), and may call onSignInSucceeded or onSignInFailed before
		// returning.
		getGameHelper().onStart();
	}

	protected void beginUserInitiatedSignIn()
	{
		getGameHelper().beginUserInitiatedSignIn();
	}

	protected boolean isSignedIn()
	{
		return getGameHelper().isSignedIn();
	}

	protected GoogleApiClient getApiClient()
	{
		return getGameHelper().getApiClient();
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
