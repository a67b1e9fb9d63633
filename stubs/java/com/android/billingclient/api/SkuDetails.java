// Stand-in for the Google Play Billing client 1.x SkuDetails: the stand-in store names each
// product by its SKU and gives no price.
package com.android.billingclient.api;

public class SkuDetails {
	final String sku;

	public SkuDetails(String sku) {
		this.sku = sku;
	}

	public String getTitle() {
		return sku;
	}

	public String getPrice() {
		return "";
	}
}
