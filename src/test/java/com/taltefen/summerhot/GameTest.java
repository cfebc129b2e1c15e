/*
 * Robolectric tests that drive the game through its menus. setUp serves a settings file, resets
 * the singletons, starts BigCasinoSlotsActivity and waits for the loader's data. choose() finds a
 * menu item by its text in the running scene and activates it as a tap would. The tests then check
 * the effects on coins, billing, leaderboard, rating, reminders, ads and the activity lifecycle.
 */
package com.taltefen.summerhot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.awesomegames.bigcasinoslots.Layers.GameLayer;
import com.awesomegames.bigcasinoslots.Layers.MainMenuLayer;
import com.awesomegames.bigcasinoslots.common.SharedPref;
import com.bradavio.serveradsmanager.CustomAdsActivty;
import com.bradavio.serveradsmanager.ServerManager;
import com.bradavio.serveradsmanager.ServerManagerLoader;
import com.iap.billing.util.BillingProcessor;
import com.startapp.android.publish.StartAppAd;

import java.lang.reflect.Field;
import java.time.Duration;

import org.cocos2d.menus.CCMenuItemFont;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest
{
	private ActivityController<BigCasinoSlotsActivity> controller;
	private BigCasinoSlotsActivity game;

	@Before
	public void setUp() throws Exception
	{
		// Resetting before serve and setup stops the previous test's loader and gives this test
		// fresh singletons.
		Settings.reset();
		// Written where the local config server reads it, under SM_APP_ID. enter_fg and more_apps
		// are ad placements, and startapp_id feeds StartAppAd.init.
		Settings.serve(ServerManager.SM_APP_ID, "{\"app_id\":\"bigcasinoslots\",\"startapp_id\":\"startapp-7\","
				+ "\"enter_fg\":\"http://ads.example/enter_fg.html\",\"more_apps\":\"http://ads.example/more_apps.html\"}");
		// setup() takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(BigCasinoSlotsActivity.class).setup();
		game = controller.get();
		// The loader fetches in the background, and await idles the main looper until it has data,
		// failing after five seconds.
		Settings.await(ServerManagerLoader.getInstance()::hasData);
	}

	/**
	 * Depth-first search from node for a CCMenuItemFont whose text equals name. It returns the
	 * first match in child order, or null when none is found.
	 */
	private static CCMenuItemFont item(CCNode node, String name)
	{
		if (node instanceof CCMenuItemFont && name.equals(((CCMenuItemFont) node).getString()))
		{
			return (CCMenuItemFont) node;
		}
		for (CCNode child : node.getChildren())
		{
			CCMenuItemFont item = item(child, name);
			if (item != null)
			{
				return item;
			}
		}
		return null;
	}

	private static void choose(String name)
	{
		// Throws NullPointerException if no item has that text. Idling afterwards lets anything
		// the tap posted to the main looper run before the test checks.
		item(CCDirector.sharedDirector().getRunningScene(), name).activate();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theGameStartsWithTheMainMenuAndTakesNewSettings()
	{
		assertTrue(CCDirector.sharedDirector().getRunningScene().getChildren().get(0) instanceof MainMenuLayer);
		assertSame(game, StartAppAd.getSliderActivity());
		// Setup must have started the Receiver service.
		assertEquals(Receiver.class.getName(), shadowOf(game).getNextStartedService().getComponent().getClassName());
		assertTrue(SoundEngine.sharedEngine().isPlaying());
		// This is the startapp_id served in setUp, so the ad SDK was initialized from the fetched
		// settings.
		assertEquals("startapp-7", StartAppAd.getAppId());
	}

	@Test
	public void aPackIsBoughtOnlyWhenPaid()
	{
		// While paying is false, BillingProcessor.purchase reports an error and adds nothing, so
		// the first tap on the 8000 pack leaves 500 coins.
		BillingProcessor.setPaying(false);
		SharedPref.putValue("coins", 500);
		choose("Play");
		choose("Buy Coins");
		assertNotNull(game.buyCoinLayer);
		choose("8000 coins");
		assertEquals(500, SharedPref.getIntValue("coins", 0));

		// With paying on, the same pack adds its count, 500 + 8000 = 8500, both in storage and in
		// the label. Paying is static and is switched off again at once so it does not carry into
		// later tests.
		BillingProcessor.setPaying(true);
		choose("8000 coins");
		BillingProcessor.setPaying(false);
		assertEquals(8500, SharedPref.getIntValue("coins", 0));
		assertEquals("8500", GameLayer.displayCoins.getString());
	}

	@Test
	public void beforeBillingIsInitialisedNothingIsBought()
	{
		// Built with create() only, so the activity has not gone through the rest of its setup
		// when the purchase message arrives.
		BigCasinoSlotsActivity starting = Robolectric.buildActivity(BigCasinoSlotsActivity.class).create().get();
		Bundle data = new Bundle();
		data.putInt("BUYCOIN_KIND", 1000);
		Message msg = new Message();
		msg.setData(data);
		// Calls handleMessage directly, skipping the queue, with the same Bundle shape that
		// CoinsView.onBuy sends.
		starting.handlerIAP.handleMessage(msg);
		assertEquals("Billing not initialized.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theLeaderboardGetsTheCoins()
	{
		SharedPref.putValue("coins", 4200);
		choose("Leaderboard");
		// Games.Leaderboards puts each submitted score in the intent's extras, keyed by
		// leaderboard id; -1 would mean no score under that id.
		assertEquals(4200, shadowOf(game).getNextStartedActivity().getLongExtra(game.getString(R.string.leaderboard_easy), -1));
	}

	@Test
	public void rateOpensTheMarketPage()
	{
		choose("Rate");
		// Advances the main looper's clock by 100 ms, so delayed work posted by Rate runs before
		// the dialog is looked up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btnRate).performClick();
		// The Rate button opens the package's store page through a market: URI and then closes the
		// dialog.
		assertEquals("market://details?id=com.taltefen.summerhot", shadowOf(game).getNextStartedActivity().getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void theReminderOpensTheGame() throws Exception
	{
		Robolectric.setupService(Receiver.class);
		NotificationManager manager = game.getSystemService(NotificationManager.class);
		// The service may post notification 1 later, so the test waits for it.
		Settings.await(() -> shadowOf(manager).getNotification(1) != null);
		Notification notification = shadowOf(manager).getNotification(1);
		assertEquals("Big Casino Slots", notification.tickerText);
		// Tapping the notification must lead to the game activity.
		assertEquals(BigCasinoSlotsActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void adsShowWhereTheServerGivesOne()
	{
		// Pausing and resuming opens the enter_fg placement's ad, since the server gives it a URL.
		controller.pause().resume();
		Intent ad = shadowOf(game).getNextStartedActivity();
		assertEquals(CustomAdsActivty.class.getName(), ad.getComponent().getClassName());
		assertEquals("enter_fg", ad.getStringExtra("customAd"));
		// showAds counted the ad and cleared the resume flag, so no resume ad is allowed.
		assertEquals(1, game.serverManager.getShownAdsCount());
		assertFalse(game.serverManager.canShowResumeAds());
		// Returning the ad's result to the activity brings the count from 1 back to 0.
		shadowOf(game).receiveResult(ad, Activity.RESULT_CANCELED, null);
		assertEquals(0, game.serverManager.getShownAdsCount());

		game.showIntersialAds("no_ad_here");
		// The server has no value for this placement, so showAds returns before starting anything.
		assertNull(shadowOf(game).getNextStartedActivity());

		choose("More Games");
		// Builds the ad activity from the started intent to check which page it loads.
		CustomAdsActivty page = Robolectric.buildActivity(CustomAdsActivty.class, shadowOf(game).getNextStartedActivity()).setup().get();
		// The WebView is the content frame's only child, since WebViewFromServer sets it as the
		// content view.
		WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://ads.example/more_apps.html", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void pausingResumingAndDestroyingTheGame() throws Exception
	{
		// Pausing stops the music and pauses the director, and resuming restores both.
		controller.pause();
		assertFalse(SoundEngine.sharedEngine().isPlaying());
		assertTrue(CCDirector.sharedDirector().isPaused());
		controller.resume();
		assertTrue(SoundEngine.sharedEngine().isPlaying());
		assertFalse(CCDirector.sharedDirector().isPaused());

		// Reads the private billing field by reflection, so it can be checked after destroy.
		Field field = BigCasinoSlotsActivity.class.getDeclaredField("bp");
		field.setAccessible(true);
		BillingProcessor bp = (BillingProcessor) field.get(game);
		controller.pause().stop().destroy();
		// release() clears the processor's handler, so after destroy isInitialized is false, and
		// the music is off.
		assertFalse(bp.isInitialized());
		assertFalse(SoundEngine.sharedEngine().isPlaying());
	}
}
