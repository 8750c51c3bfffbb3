/*
 * Shows a web page for one game inside a WebView, with three tabs that switch between that game's
 * wiki, video and shop links, and a banner ad below. onCreate reads the starting URL, title and
 * game index from the intent extras. It then wires the WebView, tab buttons and ad, and marks the
 * first tab as selected. Each tab click replaces mUrl before loading. blogClient keeps only a URL
 * equal to mUrl inside the WebView and sends every other link to an outside app through an
 * ACTION_VIEW intent.
 */
package com.lanrono.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanrono.congkak.Analytics;
import com.lanrono.congkak.R;

@SuppressLint("SetJavaScriptEnabled")
public class BlogActivity extends Activity{


	private String mUrl;
	private String title;
	private WebView webView1;
	/**
	 * Index into the Ref link arrays, which have five entries each, so valid values are 0 to 4. A
	 * larger value makes a tab click throw ArrayIndexOutOfBoundsException.
	 */
	private int gameid;
	Button wikiBtn; // left
	Button videoBtn; // middle
	Button shopBtn; // right

	/**
	 * Selected tab: 0 wiki, 1 video, 2 shop; updateBtn highlights the button that matches it.
	 */
	private int currTab;

	private AdView adView;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blog);

		// Get the intent and passed in values
		Intent intent = getIntent();
		Bundle mExtras = intent.getExtras();
		
		// Without extras, mUrl and title stay null and gameid stays 0.
		if(mExtras!=null) {
			// Grab passed in values
			mUrl = (String) mExtras.getCharSequence("site");
			title = (String) mExtras.getCharSequence("title");
			gameid = mExtras.getInt("gameid");
		}

		// Find the Webview
		webView1 = (WebView) findViewById(R.id.webView1);

		// Enabling webview functions
		webView1.setWebChromeClient(new WebChromeClient());
		webView1.setWebViewClient(blogClient);
		webView1.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
		webView1.getSettings().setJavaScriptEnabled(true);
		webView1.getSettings().setSupportZoom(true);
		webView1.getSettings().setBuiltInZoomControls(true);

		// Loading url to a webview
		webView1.loadUrl(mUrl);

		// Set up the title text
		TextView textTitle = (TextView) findViewById(R.id.textTitle);
		textTitle.setText(title);
		
		// Image for title bar
		ImageView tempImage = (ImageView) findViewById(R.id.imageView1);
		tempImage.setImageResource(R.drawable.ic_launcher);	
		
		// Setup the menu button
		wikiBtn = (Button) findViewById(R.id.button1);
		wikiBtn.setText("Wiki");
		wikiBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A click on the tab already shown does nothing. Otherwise mUrl changes before
				// loading, so blogClient's equality check matches the new tab's page.
				if(currTab != 0){
					mUrl = Ref.INFOLINK[gameid];
					webView1.loadUrl(mUrl);
					currTab = 0;
					updateBtn();
				}
			}
		});  // End wikiBtn setup

		videoBtn = (Button) findViewById(R.id.button2);
		videoBtn.setText("Video");
		videoBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(currTab != 1){
					mUrl = Ref.VIDEOLINK[gameid];
					webView1.loadUrl(mUrl);
					currTab = 1;
					updateBtn();
				}
			}

		});
		shopBtn = (Button) findViewById(R.id.button3);
		shopBtn.setText("Shop");
		shopBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(currTab != 2){
					mUrl = Ref.SHOPLINK[gameid];
					webView1.loadUrl(mUrl);
					currTab = 2;
					updateBtn();
				}
			}
		});

		// The wiki tab is highlighted at start even though the page loaded is the site extra, not
		// the wiki link.
		currTab = 0;
		updateBtn();


		AdRequest adRequest = new AdRequest.Builder().build();
		adView = (AdView) this.findViewById(R.id.adView);
		adView.loadAd(adRequest);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs every time the activity becomes visible, not only after creation.
		Analytics.SetSegment(this);
	}

	private void updateBtn(){
		wikiBtn.setBackgroundColor(Color.DKGRAY);
		videoBtn.setBackgroundColor(Color.DKGRAY);
		shopBtn.setBackgroundColor(Color.DKGRAY);

		if (currTab == 0){
			// The selected tab gets alpha 255, red 0, green 127, blue 145 over the dark gray set
			// above. A currTab outside 0 to 2 leaves all three buttons gray.
			wikiBtn.setBackgroundColor(Color.argb(0xFF, 0, 0x7F, 0x91)); //left
		}else if(currTab == 1){
			videoBtn.setBackgroundColor(Color.argb(0xFF, 0, 0x7F, 0x91)); //middle
		}else if(currTab == 2){
			shopBtn.setBackgroundColor(Color.argb(0xFF, 0, 0x7F, 0x91)); //right
		}
	}

	@Override
	protected void onResume() {
		super.onResume();


	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * Built as a field initializer, so it already exists when onCreate passes it to
	 * setWebViewClient.
	 */
	WebViewClient blogClient = new WebViewClient() {
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only an exact string match with mUrl stays in the WebView; a redirect, a changed
			// query or any other link takes the outside-app branch.
			if(url.equals(mUrl)) {
				// This is the current page, so do not override; let the WebView load
				// the page
				return super.shouldOverrideUrlLoading(view, url);
			}
			// Otherwise, hand the url to another app
			else {
				try {
					Intent webIntent = new Intent(Intent.ACTION_VIEW);
					webIntent.setData(Uri.parse(url));
					startActivity(webIntent);
				} catch (Exception e) {
					if(url.contains("youtube")){
						Toast.makeText(BlogActivity.this,"Youtube app not found", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(BlogActivity.this,"Cant open url", Toast.LENGTH_SHORT).show();
					}
				}

				// Return true because we are handling our own intent
				return true;
			}

		}
	};



}
