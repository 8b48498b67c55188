/*
 * Puts one TopicDetailFragment on screen for the topic id in the launch intent, and routes menu
 * clicks. Up closes the screen, and every other item goes to a DetailMenu built over the options
 * menu. The fragment is added under TopicListActivity.sDetailFragmentTag so that DetailMenu can
 * find it later. onCreateOptionsMenu must run before any non-Up click, because that is where the
 * DetailMenu is created.
 */
package com.obdarel.linuxreferencelite;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * An activity representing a single Topic detail screen on handsets. Its
 * {@link TopicDetailFragment} shows the topic, and the font items of its
 * {@link DetailMenu} change the text size.
 */
public class TopicDetailActivity extends SherlockFragmentActivity {

	/**
	 * Built in onCreateOptionsMenu; every item other than Up is handed to it.
	 */
	private DetailMenu mDetailMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Show the Up button in the action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// After recreation the fragment manager restores the fragment itself.
		if (savedInstanceState == null) {
			// The topic id goes unchanged from the intent extra into the fragment's arguments,
			// under the same key.
			Bundle arguments = new Bundle();
			arguments.putString(TopicDetailFragment.ARG_ITEM_ID, getIntent()
					.getStringExtra(TopicDetailFragment.ARG_ITEM_ID));
			TopicDetailFragment fragment = new TopicDetailFragment();
			fragment.setArguments(arguments);
			// DetailMenu.handleMenuClick finds the fragment by this tag.
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, fragment, TopicListActivity.sDetailFragmentTag)
					.commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		mDetailMenu = new DetailMenu(menu);
		// Returning true makes the menu show.
		return true;
	}

	/**
	 * The Up button only finishes this activity. Other ids go to DetailMenu.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean return_val = true;
		switch(item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			return_val = mDetailMenu.handleMenuClick(item, this);
			break;
		}
		return return_val;
	}
}
