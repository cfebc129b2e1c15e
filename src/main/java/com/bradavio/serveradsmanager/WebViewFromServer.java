/*
 * An activity showing a single WebView that loads the URL stored under a server setting key.
 * Subclasses change the key by overriding getUrlKey.
 */
package com.bradavio.serveradsmanager;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewFromServer extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WebView webView = new WebView(this);
		setContentView(webView);
		// The key's value is read when the activity is created, so the loader must already hold
		// settings.
		webView.loadUrl(ServerManagerLoader.getInstance().getString(getUrlKey()));
	}

	/**
	 * The server setting that holds the page's URL
	 */
	protected String getUrlKey() {
		return "partner_webview_url";
	}
}
