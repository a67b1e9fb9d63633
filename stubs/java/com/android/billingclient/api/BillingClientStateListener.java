// Stand-in for the Google Play Billing client 1.x listener of the connection set-up.
package com.android.billingclient.api;

public interface BillingClientStateListener {
	void onBillingSetupFinished(int billingResponseCode);

	void onBillingServiceDisconnected();
}
