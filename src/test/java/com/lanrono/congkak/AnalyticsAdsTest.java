/*
 * Tests analytics hits and ads. Hits are checked as text from the log tag "Analytics": the menu
 * start's appview and play event, the day segment counted from first use, and the purchase hit
 * built from a Bundle. The last test checks the banner on the menu and blog and the double back
 * press that shows an interstitial and quits.
 */
package com.lanrono.congkak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.lanrono.Driver;
import com.lanrono.mytradisi.MainActivity;
import com.lanrono.util.BlogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Analytics hits (logged by the Tracker stand-in) and the ads. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsAdsTest {

	static String hits(String tag) {
		String all = "";
		// Joins each logged hit, one per line, with the tracker id prefix removed, so the expected
		// strings carry only the fields.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) all += item.msg.replace("UA-00000000-0 ", "") + "\n";
		return all;
	}

	@Test
	public void menuStartSendsItsSegmentAndPlay() {
		Driver.load(MainActivity.class, new Intent());
		assertEquals("{type=appview, cd1=Day 1, cd2=False}\n"
				+ "{type=event, category=Play, action=MyTradisi, label=SignIn : false, value=0}\n", hits("Analytics"));
	}

	@Test
	public void segmentCountsDaysFromFirstUse() {
		// The activity is built but not created, so no launch hits are logged. Only SetSegment's
		// hits appear.
		MainActivity a = Robolectric.buildActivity(MainActivity.class).get();
		String want = "";
		// Worked cases: day 0 gives "1", days 1 and 6 give "2-7", days 7 and 29 give "8-30", and
		// day 30 gives "30+".
		int[] days = { 0, 1, 6, 7, 29, 30 };
		String[] segments = { "1", "2-7", "2-7", "8-30", "8-30", "30+" };
		for (int i = 0; i < days.length; i++) {
			PreferenceManager.getDefaultSharedPreferences(a).edit()
					.putLong("firstuse", System.currentTimeMillis() - days[i] * 86400000L).commit();
			Analytics.SetSegment(a);
			want += "{type=appview, cd1=Day " + segments[i] + ", cd2=False}\n";
		}
		assertEquals(want, hits("Analytics"));
	}

	@Test
	public void advanceEcommerceSendsThePurchase() {
		Bundle b = new Bundle();
		// Each string key gets its name plus "V", so each field in the hit shows which key it came
		// from.
		for (String key : "sku name category id store source".split(" ")) b.putString(key, key + "V");
		b.putInt("price", 100);
		b.putDouble("revenue", 0.99);
		Analytics.SendAdvanceEcommerce(Robolectric.buildActivity(MainActivity.class).get(), b);
		// The int price appears as 100.0 in the hit; quantity is 1 and the action is purchase.
		assertEquals("{type=screenview, product1.id=skuV, product1.name=nameV, product1.category=categoryV, "
				+ "product1.price=100.0, product1.brand=examplebrand, product1.quantity=1, productAction.action=purchase, "
				+ "productAction.transactionId=idV, productAction.transactionAffiliation=storeV, "
				+ "productAction.productListSource=sourceV, productAction.transactionRevenue=0.99}\n", hits("Analytics"));
	}

	@Test
	public void bannersAndMenuBack() {
		MainActivity menu = Driver.load(MainActivity.class, new Intent());
		assertTrue(menu.adView.isShown());
		// The first back neither logs an interstitial nor quits; only the second one logs
		// showInterstitial and finishes.
		menu.onBackPressed();
		assertFalse(menu.interstitial.isLoaded());
		assertEquals("", hits("AppBrain"));
		menu.onBackPressed();
		assertEquals("showInterstitial\n", hits("AppBrain"));
		assertTrue(menu.isFinishing());
		BlogActivity blog = Driver.start(BlogActivity.class, new Intent());
		assertTrue(blog.findViewById(R.id.adView).isShown());
	}
}
