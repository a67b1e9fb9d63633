// Stand-in for the Google Play Billing client 1.x purchase-flow parameters (type and SKU).
package com.android.billingclient.api;

public class BillingFlowParams {
	String skuType, sku;

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		BillingFlowParams p = new BillingFlowParams();

		public Builder setType(String skuType) {
			p.skuType = skuType;
			return this;
		}

		public Builder setSku(String sku) {
			p.sku = sku;
			return this;
		}

		public BillingFlowParams build() {
			return p;
		}
	}
}
