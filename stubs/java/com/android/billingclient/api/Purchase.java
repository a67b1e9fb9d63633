// Stand-in for the Google Play Billing client 1.x Purchase (only its token) and PurchasesResult.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
	final String purchaseToken;

	public Purchase(String purchaseToken) {
		this.purchaseToken = purchaseToken;
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}

	public static class PurchasesResult {
		final List<Purchase> purchasesList;

		public PurchasesResult(List<Purchase> purchasesList) {
			this.purchasesList = purchasesList;
		}

		public List<Purchase> getPurchasesList() {
			return purchasesList;
		}
	}
}
