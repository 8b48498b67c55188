/*
 * Builds the options menu used in the tablet two-pane layout and carries out its item clicks. The
 * constructor adds the items and keeps the menu so that showHiddenItems can later reveal the three
 * font items, which start hidden in two-pane mode. handleMenuClick switches on the numeric item
 * IDs set in createMenu. Font clicks go to the detail fragment found by its tag. Share, feedback,
 * rate and reset go through the host TopicListActivity.
 */
package com.obdarel.linuxreferencelite;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.obdarel.linuxreferencelite.quiz.ApplicationMain;
import com.obdarel.linuxreferencelite.quiz.QuizMainActivity;

public class DetailMenu {

	/**
	 * Kept from the constructor so showHiddenItems can reach the same menu after it was built.
	 */
	private Menu mMenu;
	public DetailMenu(Menu menu) {
		createMenu(menu);
		mMenu = menu;
	}
	
	/**
	 * Looks items up by position, not by ID. createMenu gives the font items orders 1 to 3 and
	 * gives Quiz order 0, so in a menu sorted by order the font items sit at positions 1 to 3.
	 */
	public void showHiddenItems() {
		if(ApplicationMain.IS_POSTICECREAMSANDWICH) {
			mMenu.getItem(1).setVisible(true);
			mMenu.getItem(2).setVisible(true);
			mMenu.getItem(3).setVisible(true);
		}
	}
	
	/**
	 * Returns true for IDs 0 to 8 and false for any other ID, so the caller can pass unknown items
	 * on.
	 */
	public boolean handleMenuClick(MenuItem item, FragmentActivity activity) {
		boolean return_bool = true;
		// Null when no fragment with this tag is attached, so the font cases do nothing then.
		TopicDetailFragment detailFragment = 
				(TopicDetailFragment) activity.getSupportFragmentManager()
				.findFragmentByTag(TopicListActivity.sDetailFragmentTag);
		switch(item.getItemId()) {
		case 0:
			ApplicationMain application = (ApplicationMain) 
					activity.getApplication()	;
			// Marks the quiz session inactive before launching the quiz screen.
			application.setActiveQuizSessionOff();
			Intent intent = new Intent(activity, QuizMainActivity.class);
			activity.startActivity(intent);
			break;
		case 1:
			if(detailFragment != null)
				detailFragment.increaseFont();
			break;
			
		case 2:
			if(detailFragment != null)
				detailFragment.setNormalFontSize();
			break;
			
		case 3:
			if(detailFragment != null)
				detailFragment.decreaseFont();
			break;
		
		case 4:
			activity.startActivity(new Intent(activity, HelpActivity.class));
			break;
			
		// Cases 5 to 8 cast the activity, so they need the host to be a TopicListActivity.
		case 5:
			((TopicListActivity) activity).share();
			break;
		case 6:
			((TopicListActivity) activity).feedback();
			break;
			
		case 7:
			((TopicListActivity) activity).rate();
			break;
			
		case 8:
			 // Clears the list's checked row and stored selection, then shows topic "0", the same
			 // ID TopicListActivity starts with.
			 TopicListFragment listFragment = ((TopicListFragment) activity
			                .getSupportFragmentManager().findFragmentById(
			                        R.id.topic_list));
			listFragment.getListView().clearChoices();
			listFragment.setSelectedItem(ListView.INVALID_POSITION);
			((TopicListActivity) activity).showDetailFragment("0")	;
			break;
		default:
			return_bool = false;
			break;
		}
		return return_bool;
	}
	
	private void createMenu(Menu menu) {
		// Create menu for tablet UI
        if (ApplicationMain.isTwoPane()) {
        	// The first argument is the group and the next two are the item ID and the order. The
        	// ID is what handleMenuClick switches on.
        	menu.add(0, 0, 0, "Quiz").setShowAsAction(
					MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        	MenuItem menuItem;
        	menuItem = menu.add(0, 8, 8, "About");
        	 menuItem.setIcon(R.drawable.ic_font_decrease);
				menuItem.setShowAsAction(
						MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        	 menuItem = menu.add(0, 4, 4, "Help");
			menuItem.setIcon(R.drawable.ic_help);
			menuItem.setShowAsAction(
					MenuItem.SHOW_AS_ACTION_ALWAYS);
			menu.add(0, 5, 5, "Share").setShowAsAction(
					MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			
			menu.add(0, 6, 6, "Feedback").setShowAsAction(
					MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			
			menu.add(0, 7, 7, "Rate").setShowAsAction(
					MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        }
        
        if(ApplicationMain.IS_POSTICECREAMSANDWICH) {
			MenuItem menuFontInc = menu.add(0, 1, 3, "Font++");
			menuFontInc.setIcon(R.drawable.ic_font_increase);
			menuFontInc.setShowAsAction(
					MenuItem.SHOW_AS_ACTION_ALWAYS);
			
			MenuItem menuFontNormal = menu.add(0, 2, 2, "Reset Font Size");
			menuFontNormal.setIcon(R.drawable.ic_font_normal);
			menuFontNormal.setShowAsAction(
					MenuItem.SHOW_AS_ACTION_ALWAYS);
			
			MenuItem menuFontDec = menu.add(0, 3, 1, "Font--");
			menuFontDec.setIcon(R.drawable.ic_font_decrease);
			menuFontDec.setShowAsAction(
					MenuItem.SHOW_AS_ACTION_ALWAYS);
			
			// In two-pane mode the font items stay hidden until showHiddenItems runs after a topic
			// is chosen.
			if(ApplicationMain.isTwoPane()) {
				menuFontInc.setVisible(false);
				menuFontNormal.setVisible(false);
				menuFontDec.setVisible(false);
			}
		}
	}

}
