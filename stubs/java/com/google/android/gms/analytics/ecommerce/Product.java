// Stand-in for Google Analytics' ecommerce Product: its fields kept in a map.
package com.google.android.gms.analytics.ecommerce;

import java.util.LinkedHashMap;
import java.util.Map;

public class Product {

	private final Map<String, String> mFields = new LinkedHashMap<String, String>();

	private Product set(String name, Object value) {
		mFields.put(name, String.valueOf(value));
		return this;
	}

	public Product setId(String id) {
		return set("id", id);
	}

	public Product setName(String name) {
		return set("name", name);
	}

	public Product setCategory(String category) {
		return set("category", category);
	}

	public Product setPrice(double price) {
		return set("price", price);
	}

	public Product setBrand(String brand) {
		return set("brand", brand);
	}

	public Product setQuantity(int quantity) {
		return set("quantity", quantity);
	}

	/** Internal: the fields, for HitBuilders. */
	public Map<String, String> getFields() {
		// Returns the live map; the real Product has no public field getter.
		return mFields;
	}
}
