// Stand-in for the Google Play Billing client 1.x listener of finished purchase flows.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
	void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
