// Stand-in for Google Analytics' HitBuilders: build a hit as a map of its fields.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {

	public static class HitBuilder<T extends HitBuilder<T>> {

		protected final Map<String, String> mFields = new LinkedHashMap<String, String>();

		HitBuilder(String type) {
			mFields.put("type", type);
		}

		@SuppressWarnings("unchecked")
		protected T set(String name, String value) {
			mFields.put(name, value);
			return (T) this;
		}

		public T setCustomDimension(int index, String dimension) {
			return set("cd" + index, dimension);
		}

		/**
		 * The map is keyed by readable names such as type, category and cd1, whereas Google
		 * Analytics builds Measurement Protocol parameters such as &t and &ec.
		 */
		public Map<String, String> build() {
			return new LinkedHashMap<String, String>(mFields);
		}
	}

	public static class AppViewBuilder extends HitBuilder<AppViewBuilder> {

		public AppViewBuilder() {
			super("appview");
		}
	}

	public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {

		private int mProducts;

		public ScreenViewBuilder() {
			super("screenview");
		}

		public ScreenViewBuilder addProduct(Product product) {
			mProducts++;
			for (Map.Entry<String, String> e : product.getFields().entrySet()) {
				set("product" + mProducts + "." + e.getKey(), e.getValue());
			}
			return this;
		}

		public ScreenViewBuilder setProductAction(ProductAction action) {
			for (Map.Entry<String, String> e : action.getFields().entrySet()) {
				set("productAction." + e.getKey(), e.getValue());
			}
			return this;
		}
	}

	public static class EventBuilder extends HitBuilder<EventBuilder> {

		public EventBuilder() {
			super("event");
		}

		public EventBuilder setCategory(String category) {
			return set("category", category);
		}

		public EventBuilder setAction(String action) {
			return set("action", action);
		}

		public EventBuilder setLabel(String label) {
			return set("label", label);
		}

		public EventBuilder setValue(long value) {
			return set("value", String.valueOf(value));
		}
	}
}
