package com.obdarel.linuxreferencelite;

import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.obdarel.linuxreferencelite.quiz.ApplicationMain;
import com.obdarel.linuxreferencelite.quiz.QuizMainActivity;

/**
 * An activity representing a list of Topics. This activity has different
 * presentations for handset and tablet-size devices. On handsets, the activity
 * presents a list of items, which when touched, lead to a
 * {@link TopicDetailActivity} representing item details. On tablets, the
 * activity presents the list of items and item details side-by-side using two
 * vertical panes.
 * <p>
 * The activity makes heavy use of fragments. The list of items is a
 * {@link TopicListFragment} and the item details (if present) is a
 * {@link TopicDetailFragment}.
 * <p>
 * This activity also implements the required {@link TopicListFragment.Callbacks}
 * interface to listen for item selections.
 */
public class TopicListActivity extends SherlockFragmentActivity implements
		TopicListFragment.Callbacks {

	/**
	 * Whether or not the activity is in two-pane mode, i.e. running on a tablet
	 * device.
	 */
	private boolean mTwoPane;
	
	/**
	 * Saved across recreation. "0" is the id shown at start and by two-pane About.
	 */
	private String mCurrentTopicId;
	
	public static final String sDetailFragmentTag = "detailfragment";

	private DetailMenu mDetailMenu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mCurrentTopicId = "0";
		
		setContentView(R.layout.activity_topic_list);

		// setTwoPane() must run here, before onCreateOptionsMenu, because DetailMenu reads
		// isTwoPane() when it builds the menu.
		if (findViewById(R.id.topic_detail_container) != null) {
			// The detail container view will be present only in the
			// large-screen layouts (res/values-large and
			// res/values-sw600dp). If this view is present, then the
			// activity should be in two-pane mode.
			mTwoPane = true;
			ApplicationMain appMain = (ApplicationMain)getApplication();
			appMain.setTwoPane();
			// In two-pane mode, list items should be given the
			// 'activated' state when touched.
			((TopicListFragment) getSupportFragmentManager().findFragmentById(
					R.id.topic_list)).setActivateOnItemClick(true);
			// onSaveInstanceState always stores the id, so a recreated activity reopens the same
			// topic. A fresh fragment then replaces the one the fragment manager restored.
			if(savedInstanceState != null) {
				mCurrentTopicId = savedInstanceState.getString(TopicDetailFragment.ARG_ITEM_ID);
			}
			showDetailFragment(mCurrentTopicId);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString(TopicDetailFragment.ARG_ITEM_ID, mCurrentTopicId);
		super.onSaveInstanceState(outState);
		
	}

	/**
	 * Shows the topic with the given ID in the detail pane.
	 */
	public void showDetailFragment(String id) {
		mCurrentTopicId = id;
			TopicDetailFragment fragment = new TopicDetailFragment();
			
				// Replace the detail fragment with the contents of the
				// selected item.
			Bundle arguments = new Bundle();
			arguments.putString(TopicDetailFragment.ARG_ITEM_ID, id);
			fragment.setArguments(arguments);
		
			getSupportFragmentManager().beginTransaction()
				.replace(R.id.topic_detail_container, fragment, sDetailFragmentTag)
					.commit();
		
	}
	
	private void showDetailActivity(String id) {
		Intent detailIntent = new Intent(this, TopicDetailActivity.class);
		detailIntent.putExtra(TopicDetailFragment.ARG_ITEM_ID, id);
		startActivity(detailIntent);
	}
	
	/**
	 * Callback method from {@link TopicListFragment.Callbacks} indicating that
	 * the item with the given ID was selected.
	 */
	@Override
	public void onItemSelected(String id) {
		if (mTwoPane) {
			showDetailFragment(id);
			// The font items start hidden in two-pane mode and are shown once a topic is selected.
			mDetailMenu.showHiddenItems();
		} else {
			showDetailActivity(id);
		}
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Single-pane menus have no font items, since topics open in TopicDetailActivity. Ids must
		// match the switch below and DetailMenu.handleMenuClick.
		if (mTwoPane) {
			mDetailMenu = new DetailMenu(menu);
			if(!mCurrentTopicId.equals("0"))
				mDetailMenu.showHiddenItems();
		} else {
			MenuItem menuItem = menu.add(0, 4, 4, "Help");
			menuItem.setIcon(R.drawable.ic_help);
			menuItem.setShowAsAction(
					MenuItem.SHOW_AS_ACTION_ALWAYS);
			menu.add(0, 0, 0, "Quiz").setShowAsAction(
					MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			menu.add(0, 8, 8, "About").setShowAsAction(
					MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			menu.add(0, 5, 5, "Share").setShowAsAction(
					MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			
			menu.add(0, 6, 6, "Feedback").setShowAsAction(
					MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			menu.add(0, 7, 7, "Rate").setShowAsAction(
					MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		}
		return true;
	}
	
	public void share() {
		  Intent i = new Intent(Intent.ACTION_SEND);
	      i.setType("text/plain");
	      i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
	      i.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message));
	      // createChooser asks for a target app every time instead of reusing a default.
	      startActivity(Intent.createChooser(i, getString(R.string.share_this_app_via)));
	}
	
	public void feedback() {
		String email = "feedback@app.example";
		
		// EXTRA_EMAIL expects a String array. The message/rfc822 type limits the choice to email
		// apps.
		MailTo mt=MailTo.parse("mailto:"+email);
	    Intent sendIntent = new Intent(Intent.ACTION_SEND);
	    sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {mt.getTo()});
	    sendIntent.putExtra(Intent.EXTRA_TEXT,"");
	    sendIntent.putExtra(Intent.EXTRA_SUBJECT,"[Feedback] Linux Reference Lite");
	    sendIntent.setType("message/rfc822");
	    startActivity(sendIntent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean return_bool = true;
		// In two-pane mode every click goes to DetailMenu, which returns false for ids it does not
		// know.
		if(mTwoPane) {
			return_bool = mDetailMenu.handleMenuClick(item, this);
		} else {
			switch(item.getItemId()) {
			case 0:
				ApplicationMain application = (ApplicationMain) 
						getApplication()	;
				application.setActiveQuizSessionOff();
				Intent intent = new Intent(this, QuizMainActivity.class);
				startActivity(intent);
				break;
			
			case 4:
				startActivity(new Intent(this, HelpActivity.class));
				break;
				
			case 5:
				share();
				break;
			case 6:
				feedback();
				break;
				
			case 7:
				rate();
				break;
				
			case 8:
				startActivity(new Intent(this, SplashActivity.class));
				break;
			default:
				return_bool = false;
				break;
			}
		}
		return return_bool;
	}
	
	public void rate() {
		// The market: scheme opens this package's page in a store app that handles that scheme.
		startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.obdarel.linuxreferencelite")));
	}
}
