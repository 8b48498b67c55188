/*
 * Runs the list screen under the large qualifier, where the topic page sits beside the list in the
 * same activity. Clicking a row must show the page in place, check the row, set the title and show
 * the font items. About must clear the selection and bring back the opening page. Recreating the
 * activity must keep all of this.
 */
package com.obdarel.linuxreferencelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obdarel.linuxreferencelite.TopicListActivityTest.list;
import static com.obdarel.linuxreferencelite.TopicListActivityTest.menu;

import android.webkit.WebView;
import android.widget.ListView;

import com.obdarel.linuxreferencelite.quiz.ApplicationMain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.util.ReflectionHelpers;

/**
 * The tablet's two panes (res/values-large).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large")
public class TwoPaneTest {

	@After
	public void backToOnePane() {
		// The flag is static and would outlive this class in the shared sandbox.
		ReflectionHelpers.setStaticField(ApplicationMain.class, "sTwoPane", false);
	}

	private static void click(TopicListActivity activity, int position) {
		shadowOf(list(activity)).populateItems();
		shadowOf(list(activity)).performItemClick(position);
		// Idling the main looper runs the pending fragment transaction, so the detail pane is in
		// place before the asserts.
		shadowOf(activity.getMainLooper()).idle();
	}

	@Test
	public void topicsShowBesideTheListAndAboutGoesBack() {
		TopicListActivity activity = Robolectric.setupActivity(TopicListActivity.class);
		RoboMenu menu = menu(activity);
		assertTrue(TopicListActivityTest.page(activity, R.id.wb_detail).contains("<h2>Linux Reference Lite</h2>"));
		// Item 1 is Font++; with no topic open it is hidden.
		assertFalse(menu.findItem(1).isVisible());

		click(activity, 3);
		assertEquals("Boot Process", activity.getTitle().toString());
		assertTrue(TopicListActivityTest.page(activity, R.id.wb_detail).contains("<h2>Boot Process</h2>"));
		assertEquals(3, list(activity).getCheckedItemPosition());
		assertTrue(menu.findItem(1).isVisible() && menu.findItem(2).isVisible() && menu.findItem(3).isVisible());

		shadowOf(activity).clickMenuItem(1);
		// From 100, one Font++ step of 20 gives 120.
		assertEquals(120, ((WebView) activity.findViewById(R.id.wb_detail)).getSettings().getTextZoom());

		shadowOf(activity).clickMenuItem(8);
		shadowOf(activity.getMainLooper()).idle();
		// About (item 8) clears the checked row and reloads the opening page.
		assertEquals(ListView.INVALID_POSITION, list(activity).getCheckedItemPosition());
		assertTrue(TopicListActivityTest.page(activity, R.id.wb_detail).contains("<h2>Linux Reference Lite</h2>"));
	}

	@Test
	public void openTopicTenSurvivesRecreationWithItsFontItems() {
		ActivityController<TopicListActivity> controller =
				Robolectric.buildActivity(TopicListActivity.class).setup();
		// Position 9 is the tenth topic.
		click(controller.get(), 9);
		// recreate destroys the activity and rebuilds it from its saved state. The rebuilt
		// activity must bring back the title, page, checked row and font items.
		TopicListActivity activity = controller.recreate().get();
		assertEquals("Managing users", activity.getTitle().toString());
		assertTrue(TopicListActivityTest.page(activity, R.id.wb_detail).contains("<h2>Managing users</h2>"));
		assertEquals(9, list(activity).getCheckedItemPosition());
		assertTrue(menu(activity).findItem(1).isVisible());
	}
}
