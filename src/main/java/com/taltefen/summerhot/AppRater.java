/*
 * Counts app launches and records the first launch time in the "apprater" preferences. Once the
 * launch and day thresholds are met, it posts a dialog a moment later offering to open the app's
 * store page or dismiss it. With one launch and zero days required, both checks pass on every
 * call, so the dialog is scheduled on every launch.
 */
package com.taltefen.summerhot;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class AppRater {
	private final static String APP_TITLE = "Party Slots"; // App Name
	private static String APP_PNAME = ""; // Package Name

	private final static int DAYS_UNTIL_PROMPT = 0;//Min number of days
	private final static int LAUNCHES_UNTIL_PROMPT = 1;//Min number of launches

	public static void app_launched(final Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		
		APP_PNAME = mContext.getPackageName();    
		final SharedPreferences.Editor editor = prefs.edit(); 

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means no time has been stored yet, so the first call records the current time.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Wait at least n days before opening
		if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
			// Converts days to milliseconds; with 0 days the right side equals the first launch
			// time, so the check always holds.
			if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
				// Handler() binds to the calling thread's looper, so app_launched must run on a
				// thread that has one, such as the main thread.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						showRateDialog(mContext, editor);
					}
				}, 100);
			}
		}

		// Runs before the posted dialog appears, so the counters are saved whether or not the
		// dialog is shown.
		editor.commit();
	}   

	public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.dialog, null);
		
		Button b1 = v.findViewById(R.id.btnRate);
		b1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// APP_PNAME is filled in by app_launched, which must run first or the store link
				// has an empty id.
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
				dialog.dismiss();
			}
		});

		Button b2 = v.findViewById(R.id.btnLater);
		b2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(v);
		dialog.show();        
	}
}
