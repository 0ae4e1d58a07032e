// Stand-in for Google's in-app billing helper class Purchase (billing v3 sample): one order as the store
// reports it. Only a test creates one (see IabHelper.setTestPurchase).
package com.prilevel.billing;

public class Purchase {

	String orderId;
	String sku;
	String developerPayload;

	/**
	 * The sample parses the store's JSON and signature; this stub takes the fields directly.
	 */
	public Purchase(String orderId, String sku, String developerPayload) {
		this.orderId = orderId;
		this.sku = sku;
		this.developerPayload = developerPayload;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String toString() {
		return "Purchase(orderId:" + orderId + ", sku:" + sku + ", payload:" + developerPayload + ")";
	}
}
