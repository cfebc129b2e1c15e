// Stand-in for the StartApp ad SDK (stubs/): keeps its app id and where the slider shows; no ad is shown.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppAd {
	private static String appId = "";
	private static Activity sliderActivity = null;

	public static void init(Activity activity, String appId) {
		StartAppAd.appId = appId;
	}

	public static String getAppId() {
		return appId;
	}

	public static void showSlider(Activity activity) {
		sliderActivity = activity;
	}

	public static Activity getSliderActivity() {
		return sliderActivity;
	}
}
