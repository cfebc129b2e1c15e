/*
 * Process-wide ad coordinator. It initializes StartAppAd with a server-provided id, opens
 * CustomAdsActivty for placements the server fills, and counts open ads so a resume ad is allowed
 * only when none is counted. The lifecycle hooks have empty bodies.
 */
package com.bradavio.serveradsmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.startapp.android.publish.StartAppAd;
import com.taltefen.summerhot.BigCasinoSlotsActivity;

public class ServerManager {

	public static final String SM_APP_ID = "bigcasinoslots";

	private static ServerManager instance = null;

	private int _shownAdsCount = 0;
	private boolean _showResumeAds = false;


	/**
	 * The context is ignored, and only the first call creates the instance.
	 */
	public static ServerManager getInstance(Context context) {
		if (instance == null) {
			instance = new ServerManager();
		}

		return instance;
	}

	public void initads(Activity activity) {
		updateAdIDs(activity);
	}

	public void updateAdIDs(Activity activity) {
		// Reads the id from the loader, so the server settings should have arrived before this
		// runs.
		StartAppAd.init(activity, ServerManagerLoader.getInstance().getString("startapp_id"));
	}

	/**
	 * Shows the ad page that the server gives for this placement, if any
	 */
	public void showAds(Activity activity, String placement) {
		// The placement is a server setting key, and an empty value means no ad, e.g. "no_ad_here"
		// starts nothing.
		if (ServerManagerLoader.getInstance().getString(placement).isEmpty()) {
			return;
		}

		_shownAdsCount++;
		// Cleared, so canShowResumeAds stays false until setShowResumeAds(true) is called again.
		_showResumeAds = false;

		Intent intent = new Intent(activity, CustomAdsActivty.class);
		intent.putExtra("customAd", placement);
		// The request code lets the activity recognise this ad's result when it closes.
		activity.startActivityForResult(intent, BigCasinoSlotsActivity.REQUEST_PLAYHAVEN_AD);
	}

	public void decreaseShownAdsCount() {
		// Clamped at zero, so an extra call after the count reaches 0 leaves it at 0.
		_shownAdsCount = Math.max(0, _shownAdsCount - 1);
	}

	public int getShownAdsCount() {
		return _shownAdsCount;
	}

	public void setShowResumeAds(boolean showResumeAds) {
		this._showResumeAds = showResumeAds;
	}

	public boolean canShowResumeAds() {
		// Both conditions must hold, e.g. a true flag with a count of 1 gives false.
		return _showResumeAds && _shownAdsCount == 0;
	}

	public void onStart(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}
}
