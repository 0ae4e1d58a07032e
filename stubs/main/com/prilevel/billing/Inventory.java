// Stand-in for Google's in-app billing helper class Inventory (billing v3 sample): the stand-in store owns
// nothing, so no SKU has a purchase.
package com.prilevel.billing;

public class Inventory {

	public Purchase getPurchase(String sku) {
		// Always null; the sample's Inventory returns the owned purchase for the SKU.
		return null;
	}
}
