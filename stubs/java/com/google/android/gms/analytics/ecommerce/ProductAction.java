// Stand-in for Google Analytics' ecommerce ProductAction: its fields kept in a map.
package com.google.android.gms.analytics.ecommerce;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProductAction {

	private final Map<String, String> mFields = new LinkedHashMap<String, String>();

	public ProductAction(String action) {
		set("action", action);
	}

	private ProductAction set(String name, Object value) {
		mFields.put(name, String.valueOf(value));
		return this;
	}

	public ProductAction setTransactionId(String id) {
		return set("transactionId", id);
	}

	public ProductAction setTransactionAffiliation(String affiliation) {
		return set("transactionAffiliation", affiliation);
	}

	public ProductAction setProductListSource(String source) {
		return set("productListSource", source);
	}

	public ProductAction setTransactionRevenue(double revenue) {
		return set("transactionRevenue", revenue);
	}

	/** Internal: the fields, for HitBuilders. */
	public Map<String, String> getFields() {
		// Returns the live map; the real ProductAction has no public field getter.
		return mFields;
	}
}
