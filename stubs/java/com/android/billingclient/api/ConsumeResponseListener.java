// Stand-in for the Google Play Billing client 1.x listener of consumeAsync.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
	void onConsumeResponse(int responseCode, String purchaseToken);
}
