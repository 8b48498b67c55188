/*
 * Shows the help page, loaded from a raw resource into a web view, under an Up button that closes
 * the activity.
 */
package com.obdarel.linuxreferencelite;

import android.os.Bundle;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.obdarel.linuxreferencelite.content.HtmlLoader;

/**
 * An activity showing the help page in a web view.
 */
public class HelpActivity extends SherlockActivity {
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Show the Up button in the action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.help);
		mWebView = (WebView) findViewById(R.id.webView1);
		// HtmlLoader is given the view, the raw resource and this context, and loadHtml then fills
		// the view.
		HtmlLoader htmlLoader = new HtmlLoader(
				mWebView, R.raw.aaa_help, this);
		htmlLoader.loadHtml();
		this.setTitle("Help");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean return_val = true;
		// Only the Up item is handled. Any other item returns false.
		switch(item.getItemId()) {
		case android.R.id.home:
			finish();
			return_val = true;
			break;
		default:
			return_val = false;
			break;
		}
		return return_val;
	}

	
}
