// Stand-in for the in-app billing library (stubs/): it answers unpaid; only a test's own call to
// setPaying(true) lets a purchase go through.
package com.iap.billing.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class BillingProcessor {

	public interface IBillingHandler {
		void onProductPurchased(String productId);
		void onBillingError(int errorCode, Throwable error);
		void onBillingInitialized();
		void onPurchaseHistoryRestored();
	}

	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

	private static boolean paying = false;

	private final Set<String> purchased = new HashSet<String>();
	private IBillingHandler handler;

	public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
		this.handler = handler;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (isInitialized()) {
					BillingProcessor.this.handler.onBillingInitialized();
				}
			}
		});
	}

	/** For tests only: whether purchases go through. */
	public static void setPaying(boolean paying) {
		BillingProcessor.paying = paying;
	}

	public boolean isInitialized() {
		return handler != null;
	}

	public boolean purchase(String productId) {
		if (!paying) {
			handler.onBillingError(BILLING_RESPONSE_RESULT_USER_CANCELED, null);
			return false;
		}
		purchased.add(productId);
		handler.onProductPurchased(productId);
		return true;
	}

	public boolean isPurchased(String productId) {
		return purchased.contains(productId);
	}

	public boolean consumePurchase(String productId) {
		return purchased.remove(productId);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Always false here, unlike the real library.
		return false;
	}

	public void release() {
		handler = null;
	}
}
