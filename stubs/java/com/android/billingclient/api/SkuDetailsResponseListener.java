// Stand-in for the Google Play Billing client 1.x listener of querySkuDetailsAsync.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
	void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
