/*
 * Base for one purchasable product keyed by its SKU; each subclass decides what a successful
 * purchase grants.
 */
package com.prilevel.billing;

/**
 * One in-app product, named by its SKU. Store calls onPurchaseSuccess after a verified, consumed purchase.
 */
public abstract class Goods {

	protected String sku;

	public Goods(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}

	public abstract void onPurchaseSuccess();
}
