/*
 * Opens the web screen with or without the extras the menu's LINK sends. Through Robolectric's
 * WebView shadow, it checks which URL was last loaded and which tab button differs from dark grey.
 * The wiki, video and shop tabs take their pages from Ref's link arrays by game id. Last, it
 * checks how the WebViewClient routes other links to outside apps.
 */
package com.lanrono.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.lanrono.Driver;
import com.lanrono.congkak.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The web screen the menu's LINK opens. */
@RunWith(RobolectricTestRunner.class)
public class BlogActivityTest {
	BlogActivity blog;
	WebView web;

	void open(boolean extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BlogActivity.class);
		if (extras) i.putExtra("site", Ref.INFOLINK[2]).putExtra("title", "Wau").putExtra("gameid", 2);
		blog = Driver.start(BlogActivity.class, i);
		web = blog.findViewById(R.id.webView1);
	}

	String title() {
		return ((TextView) blog.findViewById(R.id.textTitle)).getText().toString();
	}

	void shows(String url, Button tab) {
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		for (Button b : new Button[] { blog.wikiBtn, blog.videoBtn, blog.shopBtn }) {
			// Exactly the given tab has a background other than dark grey.
			assertEquals(b == tab, ((ColorDrawable) b.getBackground()).getColor() != Color.DKGRAY);
		}
	}

	@Test
	public void tabsLoadTheGamesPages() {
		open(true);
		assertEquals("Wau", title());
		shows(Ref.INFOLINK[2], blog.wikiBtn);
		blog.videoBtn.performClick();
		shows(Ref.VIDEOLINK[2], blog.videoBtn);
		web.loadUrl("about:blank");
		// Clicking the tab already selected does not reload it, so about:blank stays the last URL.
		blog.videoBtn.performClick();
		shows("about:blank", blog.videoBtn);
		blog.shopBtn.performClick();
		shows(Ref.SHOPLINK[2], blog.shopBtn);
		blog.wikiBtn.performClick();
		shows(Ref.INFOLINK[2], blog.wikiBtn);

		open(false);
		// Without extras the title is empty and nothing is loaded.
		assertEquals("", title());
		assertNull(shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void otherLinksGoToAnotherApp() {
		open(true);
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Ref.INFOLINK[2]));
		// The wiki link stays in the WebView, while the shop link is handed to an ACTION_VIEW
		// intent.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Ref.SHOPLINK[2]));
		Intent out = shadowOf(blog).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, out.getAction());
		assertEquals(Ref.SHOPLINK[2], out.getDataString());

		// With activity checks on, an intent no app can handle fails to start, and the screen
		// reports it with a toast that differs by link type.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Ref.VIDEOLINK[0]);
		assertEquals("Youtube app not found", ShadowToast.getTextOfLatestToast());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Ref.SHOPLINK[2]);
		assertEquals("Cant open url", ShadowToast.getTextOfLatestToast());
	}
}
