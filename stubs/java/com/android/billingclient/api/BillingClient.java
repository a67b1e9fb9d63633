// Stand-in for the Google Play Billing client 1.x (com.android.billingclient.api.BillingClient).
// It answers as a store where nothing is paid: the connection is set up, no product is owned,
// a purchase flow ends as cancelled. A test may subclass it (protected constructor) and put the
// subclass into MyGame.mBillingClient to answer as paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
	public interface BillingResponse {
		int OK = 0;
		int USER_CANCELED = 1;
		int ITEM_ALREADY_OWNED = 7;
		int ITEM_NOT_OWNED = 8;
	}

	public interface SkuType {
		String INAPP = "inapp";
	}

	public static class Builder {
		PurchasesUpdatedListener listener;

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		public BillingClient build() {
			return new BillingClient(listener);
		}
	}

	protected final PurchasesUpdatedListener listener;

	protected BillingClient(PurchasesUpdatedListener listener) {
		this.listener = listener;
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public void startConnection(BillingClientStateListener l) {
		l.onBillingSetupFinished(BillingResponse.OK);
	}

	public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
		List<SkuDetails> list = new ArrayList<SkuDetails>();
		for (String sku : params.skus) list.add(new SkuDetails(sku));
		l.onSkuDetailsResponse(BillingResponse.OK, list);
	}

	public int launchBillingFlow(Activity activity, BillingFlowParams params) {
		listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
		return BillingResponse.OK;
	}

	public Purchase.PurchasesResult queryPurchases(String skuType) {
		return new Purchase.PurchasesResult(new ArrayList<Purchase>());
	}

	public void consumeAsync(String purchaseToken, ConsumeResponseListener l) {
		l.onConsumeResponse(BillingResponse.ITEM_NOT_OWNED, purchaseToken);
	}
}
