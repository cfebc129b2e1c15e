package com.taltefen.summerhot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bradavio.serveradsmanager.ServerManager;
import com.bradavio.serveradsmanager.ServerManagerLoader;

import configserver.ConfigServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Test helper: the config-server stand-in on loopback, serving the settings that the tests write. */
class Settings
{
	static final String URL_PREFIX = "serveradsmanager.url_prefix";
	static final File FOLDER = new File("target/test-settings");

	static
	{
		try
		{
			FOLDER.mkdirs();
			// The prefix is a system property, so the server starts once per JVM. A value set
			// beforehand points the tests elsewhere.
			if (System.getProperty(URL_PREFIX) == null)
			{
				// Port 0 lets the system pick a free port.
				int port = ConfigServer.start(0, FOLDER).getAddress().getPort();
				System.setProperty(URL_PREFIX, "http://127.0.0.1:" + port + "/server/data/index.php?app_id=");
			}
		}
		catch (Exception e)
		{
			throw new ExceptionInInitializerError(e);
		}
	}

	static void serve(String appId, String json) throws Exception
	{
		// Each app id is served from FOLDER/<appId>.json. Writing again replaces the earlier
		// settings.
		Files.write(new File(FOLDER, appId + ".json").toPath(), json.getBytes());
	}

	/** Idles the main looper until done holds, for five seconds at most. */
	static void await(BooleanSupplier done) throws InterruptedException
	{
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The test fails if done is still false after the last round.
		assertTrue(done.getAsBoolean());
	}

	/** Stops the last test's loader and starts the app's singletons anew. */
	static void reset() throws Exception
	{
		// The loader is stopped before the fields are cleared; afterwards getInstance would return
		// a new loader.
		ServerManagerLoader.getInstance().forceStop();
		for (Class<?> singleton : new Class<?>[] { ServerManagerLoader.class, ServerManager.class })
		{
			Field instance = singleton.getDeclaredField("instance");
			instance.setAccessible(true);
			// Clearing the static field makes the next getInstance build a fresh object.
			instance.set(null, null);
		}
	}
}
