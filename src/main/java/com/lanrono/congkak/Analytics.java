/*
 * Sends Google Analytics hits through the tracker held by the MainApp application object.
 * SetSegment reports how many days have passed since first use, in buckets, as a custom dimension.
 * The other two helpers send a purchase screen view built from a Bundle and a plain event. Each
 * method casts the activity's application to MainApp, so each one requires that application class.
 */
package com.lanrono.congkak;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

public class Analytics {
	
	final static int SEGMENT_DAY_USE = 1;
	final static int SEGMENT_PREMIUM = 2;
	
	public static void SetSegment(Activity parent){
		int usagecounter = GetUsegeDayCount(parent);
		String segment = "";
	
		boolean success = false;
	
		// The day count maps to buckets: 1 gives "Day 1", 2 to 7 give "Day 2-7", 8 to 30 give "Day
		// 8-30", and 31 or more give "Day 30+".
		segment =(usagecounter==1?"Day 1":(usagecounter<8?"Day 2-7":(usagecounter<31?"Day 8-30":"Day 30+")));
		
		// Get tracker.
		Tracker t = ((MainApp) parent.getApplication()).getTracker();

		// Dimension 1 holds the day bucket and dimension 2 holds the success flag as the text True
		// or False.
		t.send(new HitBuilders.AppViewBuilder().setCustomDimension(1,segment).setCustomDimension(2,success?"True":"False").build() );
	}
	/**
	 * The very first call stores the current time as firstuse and returns 1. The count is whole
	 * elapsed days plus one, so 36 hours after first use gives 129,600,000 / 86,400,000 = 1, plus
	 * 1 = 2. A clock set back more than a day before firstuse gives 0 or less, which SetSegment
	 * files under Day 2-7.
	 */
	private static int GetUsegeDayCount(Context parent){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(parent);
		if (!sp.contains("firstuse"))
			sp.edit().putLong("firstuse", System.currentTimeMillis()).commit();
		
		long firstuse = sp.getLong("firstuse", System.currentTimeMillis());
		
		int nousegeday = (int) ((System.currentTimeMillis() - firstuse)/(1000*60*60*24) + 1);
		
		return nousegeday;
	}
	/**
	 * Reads sku, name, category, an int price, id, store, source and a double revenue from the
	 * Bundle. A missing string key sends null and a missing number sends 0. Quantity is fixed at
	 * one.
	 */
	public static void SendAdvanceEcommerce(Activity parent,Bundle product){
			Product prod = new Product()
			.setId(product.getString("sku"))
			.setName(product.getString("name"))
		    .setCategory(product.getString("category"))
		    .setPrice(product.getInt("price"))
		    .setBrand("examplebrand")
		    .setQuantity(1);

			ProductAction prodaction = new ProductAction("purchase")
			.setTransactionId(product.getString("id"))
			.setTransactionAffiliation(product.getString("store"))
			.setProductListSource(product.getString("source"))
			.setTransactionRevenue(product.getDouble("revenue"));

		// Build a screen view. This screen view includes the product and the product action.
			HitBuilders.ScreenViewBuilder screenviews =
			new HitBuilders.ScreenViewBuilder()
			.addProduct(prod)
			.setProductAction(prodaction);

		// Get tracker.
			Tracker t = ((MainApp) parent.getApplication()).getTracker();
		
			t.send(screenviews.build());

			
	}
	
	public static void SendEvent(Activity parent, String category,String action, String label, long value){
		// Get tracker.
		Tracker t = ((MainApp) parent.getApplication()).getTracker();
		
		t.send(new HitBuilders.EventBuilder()
				.setCategory(category)
				.setAction(action)
				.setLabel(label)
				.setValue(value)
				.build());
		
	}
}
