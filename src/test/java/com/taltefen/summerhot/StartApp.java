/*
 * Launches SplashActivity, waits until it starts another activity, builds and sets up that
 * activity from the same intent, and prints the loaded settings' app id and the opened activity's
 * name. When the game opened, it also prints the running scene's first layer.
 */
package com.taltefen.summerhot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bradavio.serveradsmanager.ServerManagerLoader;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start: launches the app from SplashActivity under Robolectric and follows it to where it leads. */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		// Fails after five seconds if the splash starts nothing.
		Settings.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Looks up the class by the intent's component name, so this works whether the splash
		// chose the game or the web page.
		Activity opened = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		System.out.println("SplashActivity (settings for " + ServerManagerLoader.getInstance().getString("app_id") + ") opened "
				+ opened.getClass().getSimpleName());
		if (opened instanceof BigCasinoSlotsActivity)
		{
			// After setup, this is the main menu layer.
			System.out.println("Running: " + CCDirector.sharedDirector().getRunningScene().getChildren().get(0).getClass().getSimpleName());
		}
	}
}
