// Stand-in for the Amazon in-app purchase glue (stubs/): holds the game's activity.
package com.social.Amazon;

import android.app.Activity;

public class AmazonIAP {
	public static Activity s_activity;
}
