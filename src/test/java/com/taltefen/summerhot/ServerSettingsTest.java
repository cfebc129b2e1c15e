/*
 * Robolectric tests of the settings path from SplashActivity. With a network, the splash fetches
 * this app's JSON from the local config server, then opens the game or the partner web page;
 * offline, it opens the game at once. Other tests check how the loader's typed getters convert
 * stored values. Each test resets the loader and manager singletons first.
 */
package com.taltefen.summerhot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bradavio.serveradsmanager.ServerManager;
import com.bradavio.serveradsmanager.ServerManagerLoader;
import com.bradavio.serveradsmanager.WebViewFromServer;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ServerSettingsTest
{
	@Before
	public void setUp() throws Exception
	{
		Settings.reset();
	}

	/**
	 * Launches the splash, waits up to five seconds for it to start another activity, checks that
	 * the splash is finishing, and returns that intent.
	 */
	private static Intent splashOpens() throws Exception
	{
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		Settings.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void onlineTheSplashStoresTheSettingsAndOpensTheGame() throws Exception
	{
		// A false partner flag should lead to the game, and the other keys exercise each getter's
		// conversions.
		Settings.serve(ServerManager.SM_APP_ID, "{\"app_id\":\"bigcasinoslots\",\"is_partner_webview_enabled\":false,"
				+ "\"sound\":true,\"level\":7,\"ratio\":\"0.5\",\"name\":\"slots\"}");
		assertEquals(BigCasinoSlotsActivity.class.getName(), splashOpens().getComponent().getClassName());

		ServerManagerLoader sml = ServerManagerLoader.getInstance();
		assertTrue(sml.hasData());
		assertTrue(sml.getBool("sound"));
		// getString gives booleans as "1" or "0", e.g. true gives "1" and false gives "0".
		assertEquals("1", sml.getString("sound"));
		assertEquals("0", sml.getString("is_partner_webview_enabled"));
		assertEquals(7, sml.getInteger("level"));
		// ratio is served as the string "0.5", yet getFloat parses it to 0.5f.
		assertEquals(0.5f, sml.getFloat("ratio"), 0);
		// A non-numeric value such as "slots" gives 0 from getInteger but its text from getString.
		assertEquals(0, sml.getInteger("name"));
		assertEquals("slots", sml.getString("name"));
	}

	@Test
	public void theSplashOpensThePartnerPageWhenTheServerSaysSo() throws Exception
	{
		// With the flag true, the splash opens WebViewFromServer, which loads partner_webview_url
		// by default.
		Settings.serve(ServerManager.SM_APP_ID, "{\"app_id\":\"bigcasinoslots\",\"is_partner_webview_enabled\":true,"
				+ "\"partner_webview_url\":\"http://partner.example/\"}");
		Intent intent = splashOpens();
		assertEquals(WebViewFromServer.class.getName(), intent.getComponent().getClassName());

		WebViewFromServer page = Robolectric.buildActivity(WebViewFromServer.class, intent).setup().get();
		WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://partner.example/", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void offlineTheSplashOpensTheGameAtOnce() throws Exception
	{
		// With no active network, the splash starts the game on its first pass, so no await is
		// needed.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		assertEquals(BigCasinoSlotsActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anEmptyAnswerStoresNothingAndBadJsonWaitsForTheNextFetch() throws Exception
	{
		// The loader is driven directly; no file is served for "no-such-app", and after the fetch
		// it still holds no data.
		ServerManagerLoader sml = ServerManagerLoader.getInstance();
		sml.setContext(RuntimeEnvironment.getApplication());
		sml.setAppId("no-such-app");
		sml.fetchServerData();
		// Gives the background fetch time to finish, then idles the main looper so anything it
		// posted runs.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(sml.hasData());

		// Resetting stops the first loader and clears the singleton, so getInstance returns a new
		// loader.
		Settings.reset();
		sml = ServerManagerLoader.getInstance();
		sml.setContext(RuntimeEnvironment.getApplication());
		sml.setAppId("bad-json");
		// Truncated JSON that cannot be parsed.
		Settings.serve("bad-json", "{\"app_id\":");
		ShadowLog.clear();
		sml.fetchServerData();
		// After the bad JSON, the loader logs LOADING, then SLEEPING, and keeps no data.
		Settings.await(() -> loaderSteps().contains("SLEEPING"));
		assertEquals(Arrays.asList("LOADING", "SLEEPING"), loaderSteps());
		assertFalse(sml.hasData());
	}

	private static List<String> loaderSteps()
	{
		// Keeps only the LOADING and SLEEPING messages logged under the TAVIN tag, in log order.
		return ShadowLog.getLogsForTag("TAVIN").stream().map(item -> item.msg)
				.filter(msg -> msg.equals("LOADING") || msg.equals("SLEEPING")).collect(Collectors.toList());
	}
}
