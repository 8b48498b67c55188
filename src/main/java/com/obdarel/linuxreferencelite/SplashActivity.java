/*
 * Shows the about page in a web view, under an Up button that finishes the activity.
 */
package com.obdarel.linuxreferencelite;

import android.os.Bundle;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.obdarel.linuxreferencelite.content.HtmlLoader;

/**
 * An activity showing the splash/about page in a web view.
 */
public class SplashActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Show the Up button in the action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Uses the same layout as the help screen, so the web view has the same ID.
		setContentView(R.layout.help);
		setTitle(getString(R.string.app_name));
		HtmlLoader loader = 
				new HtmlLoader((WebView) findViewById(R.id.webView1),
						R.raw.splash, this);
		loader.loadHtml();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean return_val = true;
		// Returns true only for the Up item. Anything else is left to other handlers.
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
