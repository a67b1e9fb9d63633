// Stand-in for the Google Play Billing client 1.x parameters of querySkuDetailsAsync.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
	List<String> skus;
	String skuType;

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		SkuDetailsParams p = new SkuDetailsParams();

		public Builder setSkusList(List<String> skus) {
			p.skus = skus;
			return this;
		}

		public Builder setType(String skuType) {
			p.skuType = skuType;
			return this;
		}

		public SkuDetailsParams build() {
			return p;
		}
	}
}
