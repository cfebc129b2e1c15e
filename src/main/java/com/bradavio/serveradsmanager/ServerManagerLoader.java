/*
 * Polls a server for per-app settings and caches them on the device. A single shared instance
 * starts one background task that requests the URL prefix plus the app id, reads the JSON object
 * in the response, and turns each value into a string. It then waits 60 one-second ticks before
 * the next request. Each parsed result goes to the UI thread, is written into SharedPreferences
 * named after the package, and the delegate is notified. The typed getters read those cached
 * strings back. setContext must be called before any call that touches preferences, and setAppId
 * before fetchServerData.
 */
package com.bradavio.serveradsmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerManagerLoader {

	public interface ServerManagerLoaderDelegate {

		public void onServerDataUpdated();
		public void onServerError();
	}

	/**
	 * The app id is appended to this prefix as-is, so the prefix must end at a query parameter, as
	 * the default does.
	 */
	private static final String URL_PREFIX = System.getProperty("serveradsmanager.url_prefix", "http://www.server.example/server/data/index.php?app_id=");

	private static final String TAG = "TAVIN";

	private String _appId = "";
	private Context _context;

	private ServerManagerLoaderDelegate _delegate = null;


	private static ServerManagerLoader instance = null;

	/**
	 * Guards against a second polling task; it is cleared by forceStop and again when the loop
	 * ends.
	 */
	private boolean _started = false;
	/**
	 * Written on the caller's thread and read by the background loop, which checks it before each
	 * request and on every sleep tick. A stop therefore lands within about a second while
	 * sleeping, but not during a request in progress.
	 */
	private boolean _forceStop = false;
	private boolean _isPaused = false;


	public static ServerManagerLoader getInstance() {
		if (instance == null) {
			instance = new ServerManagerLoader();
		}

		return instance;
	}

	public void fetchServerData() {

		if (!_started) {
			new ServerManagerLoaderTask().execute();

			_started = true;
		}
	}

	/**
	 * Runs on the UI thread through onProgressUpdate. Keys are written over existing ones, and
	 * stored keys missing from the bundle are kept. Sorting only orders the log output. A null
	 * bundle is ignored and the delegate is not called.
	 */
	public void manageResult(Bundle b) {

		if (b != null) {
			SharedPreferences.Editor editor = getPreferences().edit();

			List<String> keyList = new ArrayList<String>(b.keySet());
			Collections.sort(keyList);

			for (String key: keyList) {
				String value = b.getString(key);

				editor.putString(key, value);

				Log.i(TAG, key + " --- " + value);
			}

			editor.commit();


			if (_delegate != null) {
				_delegate.onServerDataUpdated();
			}
			else {
				Log.e(TAG, "NULL DELEGATE");
			}
		}
	}

	/**
	 * While paused, the countdown to the next refresh does not advance
	 */
	public void onPause() {
		_isPaused = true;
	}

	/**
	 * Lets the countdown to the next refresh advance again
	 */
	public void onResume() {
		_isPaused = false;
	}

	/**
	 * True only once a server response has stored a non-empty "app_id" entry.
	 */
	public boolean hasData() {
		String appId = getPreferences().getString("app_id", "");

		return !appId.isEmpty();
	}

	private SharedPreferences getPreferences() {
		return _context.getSharedPreferences(_context.getPackageName(), Context.MODE_PRIVATE);
	}

	public String getAppId() {
		return _appId;
	}

	public void setAppId(String appId) {
		this._appId = appId;
	}

	public ServerManagerLoaderDelegate getDelegate() {
		return _delegate;
	}

	public void setDelegate(ServerManagerLoaderDelegate delegate) {
		this._delegate = delegate;
	}

	public Context getContext() {
		return _context;
	}

	public void setContext(Context context) {
		this._context = context;
	}

	public void forceStop() {
		_forceStop = true;
		_started = false;
	}

	/**
	 * "1" gives true; "0", a missing key, or text that is not an integer such as "true" gives 0
	 * and so false.
	 */
	public boolean getBool(String key) {
		return getInteger(key) != 0;
	}

	/**
	 * Any parse failure gives 0; for example "2.5" is not an integer, so this returns 0.
	 */
	public int getInteger(String key) {
		int i = 0;
		try {
			i = Integer.valueOf(getPreferences().getString(key, "0"));
		}
		catch(Exception e) {
			i = 0;
		}

		return i;
	}

	public float getFloat(String key) {
		float f = 0;
		try {
			f = Float.valueOf(getPreferences().getString(key, "0"));
		}
		catch(Exception e) {
			f = 0;
		}

		return f;
	}

	public String getString(String key) {
		return getPreferences().getString(key, "");
	}

	class ServerManagerLoaderTask extends AsyncTask<Void, Bundle, Void> {

		@Override
		protected Void doInBackground(Void... arg) {

			int elapsedTime;
			// Counted in unpaused one-second ticks, so requests are at least 60 seconds apart and
			// further apart while paused.
			int cycleTime = 60;

			HttpClient httpclient = new DefaultHttpClient();

			while (true && !_forceStop) {
				try{        	


					Log.d(TAG, "LOADING");

					HttpGet httpget = new HttpGet(URL_PREFIX + getAppId());
					// Ask for an uncached response
					httpget.setHeader("Cache-Control", "no-cache");
					httpget.setHeader("Cache-Control", "no-store");
					HttpResponse response = httpclient.execute(httpget); // Execute it

					String responseStr = EntityUtils.toString(response.getEntity());

					int resSize = responseStr.length();

					// Logs the first and last ten characters; min and max keep the indices in
					// range, so a 4-character response is logged whole on both sides.
					Log.d(TAG, "RESPONSE: " + responseStr.substring(0, Math.min(10, resSize)) + " ... " + responseStr.substring(Math.max(0, resSize - 10), resSize));	

					if (!responseStr.isEmpty()) {
						JSONObject jObject = new JSONObject(responseStr); // Create a JSON object with the response
						Bundle b = new Bundle();

						Iterator<String> keys = jObject.keys();

						while (keys.hasNext()) {
							String key = keys.next();

							String value;

							// Booleans become "1" or "0" so that getBool and getInteger can read
							// them; numbers keep their text, for example 2.5 becomes "2.5".
							if (jObject.get(key) instanceof Boolean) {
								if (jObject.getBoolean(key)) {
									value = "1";
								}
								else {
									value = "0";
								}
							}
							else {
								value = jObject.getString(key);
							}

							b.putString(key, value);
						}

						// Hands the bundle to onProgressUpdate on the UI thread.
						publishProgress(b);
					}
					else {
						Log.e(TAG, "Error - empty response");
					}


				}
				catch(ParseException e) {
					// Each catch only logs, so a failed request waits for the next cycle instead
					// of ending the loop.
					Log.e(TAG, "Error - parsing response: " + e.getMessage());
				}
				catch(JSONException e) {
					Log.e(TAG, "Error - json exception: " + e.getMessage());
				}
				catch(HttpResponseException e) {
					Log.e(TAG, "Error - http response exception: " + e.getMessage());
				}
				catch(Exception e) {
					Log.e(TAG, "Error - Unknown: " + e.getMessage());
					e.printStackTrace();
				}

				try {
					Log.d(TAG, "SLEEPING");
					elapsedTime = 0;

					while (elapsedTime < cycleTime && !_forceStop) {
						Thread.sleep(1000);
						// Paused seconds still sleep but do not count toward the cycle.
						if (!_isPaused) {
							elapsedTime++;
						}
					}

					Log.d(TAG, "RESUMING");
				} catch (InterruptedException e) {
					e.printStackTrace();

					// An interrupt ends polling altogether.
					break;
				}
			}

			// Resetting both flags lets a later fetchServerData start a fresh task after a stop.
			_forceStop = false;
			_started = false;

			Log.d(TAG, "DONE CYCLING");

			return null;
		}

		@Override
		protected void onProgressUpdate(Bundle... values) {
			manageResult(values[0]);
		}

	}
}
