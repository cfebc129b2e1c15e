/*
 * A web page activity that takes its server setting key from the launching intent's "customAd"
 * extra instead of the fixed partner key.
 */
package com.bradavio.serveradsmanager;

public class CustomAdsActivty extends WebViewFromServer {

	@Override
	protected String getUrlKey() {
		return getIntent().getStringExtra("customAd");
	}
}
