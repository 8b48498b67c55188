/*
 * Drives the one-pane screens through Robolectric. Each test starts TopicListActivity and clicks
 * list rows or menu items by id. It then builds each started activity from the intent that was
 * recorded, and checks its title, page HTML and menu. TwoPaneTest reuses the static helpers menu,
 * list and page. The menu ids used are 1 Font++, 2 reset, 3 Font--, 4 Help, 5 Share, 6 Feedback, 7
 * Rate and 8 About.
 */
package com.obdarel.linuxreferencelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ListView;

import com.obdarel.linuxreferencelite.content.HtmlLoader;
import com.obdarel.linuxreferencelite.content.MainContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The phone's reference screens, from the launcher activity on.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicListActivityTest {

	/**
	 * The activity's own menu can't be reached, so a fresh RoboMenu is filled through
	 * onCreatePanelMenu, the path the framework uses. Each call builds a new menu.
	 */
	static RoboMenu menu(Activity activity) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		return menu;
	}

	/**
	 * Goes through the fragment at R.id.topic_list, so the current layout must contain that
	 * fragment.
	 */
	static ListView list(TopicListActivity activity) {
		return ((TopicListFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.topic_list)).getListView();
	}

	/**
	 * Only visible items count, so items hidden on the current screen are left out.
	 */
	static List<String> menuTitles(Activity activity) {
		RoboMenu menu = menu(activity);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < menu.size(); i++)
			if (menu.getItem(i).isVisible())
				titles.add(menu.getItem(i).getTitle().toString());
		return titles;
	}

	static String page(Activity activity, int webViewId) {
		WebView webView = (WebView) activity.findViewById(webViewId);
		// Needs the page to have been loaded through loadDataWithBaseURL.
		return shadowOf(webView).getLastLoadDataWithBaseURL().data;
	}

	private TopicListActivity start() {
		return Robolectric.setupActivity(TopicListActivity.class);
	}

	private Intent clickMenu(TopicListActivity activity, int id) {
		shadowOf(activity).clickMenuItem(id);
		// Returns the intent the click started, or null if it started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	private ActivityController<TopicDetailActivity> openTopic(int position) {
		TopicListActivity activity = start();
		ListView list = list(activity);
		// populateItems creates the row views; without them performItemClick has no row to click.
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(position);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(TopicDetailActivity.class.getName(), intent.getComponent().getClassName());
		// The detail screen is built from the recorded intent, just as the framework would start
		// it.
		return Robolectric.buildActivity(TopicDetailActivity.class, intent).setup();
	}

	@Test
	public void startListsTheTopicsInOrderWithTheMenu() {
		TopicListActivity activity = start();
		ListView list = list(activity);
		// Twelve rows in TOPICS order, each showing the topic's name.
		assertEquals(12, list.getCount());
		for (int i = 0; i < 12; i++)
			assertEquals(MainContent.TOPICS.get(i).name, list.getItemAtPosition(i).toString());
		List<String> titles = menuTitles(activity);
		assertEquals(6, titles.size());
		assertTrue(titles.containsAll(Arrays.asList("Help", "Quiz", "About", "Share", "Feedback", "Rate")));
	}

	@Test
	public void topicOpensItsPageWithItsNameAndUpReturns() {
		TopicDetailActivity detail = openTopic(11).get();
		assertEquals("Using sudo", detail.getTitle().toString());
		assertTrue(page(detail, R.id.wb_detail).contains("<h2>Using sudo</h2>\n<p>"));
		// Loading the raw page again through HtmlLoader must give the same heading as the
		// fragment's own load.
		HtmlLoader.loadHtml((WebView) detail.findViewById(R.id.wb_detail), R.raw.al_usingsudo, detail);
		assertTrue(page(detail, R.id.wb_detail).contains("<h2>Using sudo</h2>\n<p>"));
		shadowOf(detail).clickMenuItem(android.R.id.home);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void fontSizeStepsWithinLimitsAndIsKeptAcrossTopics() {
		ActivityController<TopicDetailActivity> controller = openTopic(0);
		TopicDetailActivity detail = controller.get();
		WebView webView = (WebView) detail.findViewById(R.id.wb_detail);
		assertEquals(Arrays.asList("Font--", "Reset Font Size", "Font++"), menuTitles(detail));
		// Five Font++ clicks from 100 reach 200, so each step is 20. A sixth click keeps 200 and
		// shows the max toast.
		for (int i = 0; i < 5; i++)
			shadowOf(detail).clickMenuItem(1);
		assertEquals(200, webView.getSettings().getTextZoom());
		shadowOf(detail).clickMenuItem(1);
		assertEquals(200, webView.getSettings().getTextZoom());
		assertEquals(detail.getString(R.string.msg_zoom_level_max), ShadowToast.getTextOfLatestToast());
		shadowOf(detail).clickMenuItem(2);
		assertEquals(100, webView.getSettings().getTextZoom());
		// From 100, Font-- gives 80 and then 60. The third click stays at 60 and shows the min
		// toast.
		for (int i = 0; i < 3; i++)
			shadowOf(detail).clickMenuItem(3);
		assertEquals(60, webView.getSettings().getTextZoom());
		assertEquals(detail.getString(R.string.msg_zoom_level_min), ShadowToast.getTextOfLatestToast());
		// After pause, the level must be in shared preferences.
		controller.pause();
		assertEquals(60, detail.getSharedPreferences(TopicDetailFragment.SHARED_PREFS_OPTIONS, 0)
				.getInt(TopicDetailFragment.PREF_ZOOMLEVEL, 0));

		// A different topic opens at the stored 60, not at 100.
		TopicDetailActivity other = openTopic(5).get();
		assertEquals(60, ((WebView) other.findViewById(R.id.wb_detail)).getSettings().getTextZoom());
	}

	@Test
	public void helpOpensTheHelpPageAndUpReturns() {
		Intent intent = clickMenu(start(), 4);
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
		assertEquals("Help", help.getTitle().toString());
		assertTrue(page(help, R.id.webView1).contains("Font++"));
		shadowOf(help).clickMenuItem(android.R.id.home);
		assertTrue(help.isFinishing());
	}

	@Test
	public void aboutOpensTheSplashPage() {
		Intent intent = clickMenu(start(), 8);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
		assertEquals(splash.getString(R.string.app_name), splash.getTitle().toString());
		assertTrue(page(splash, R.id.webView1).contains("<h2>Linux Reference Lite</h2>"));
	}

	@Test
	public void shareOffersAChooserOverATextMessage() {
		TopicListActivity activity = start();
		// Share wraps the text SEND intent in a chooser, so the real intent is the chooser's
		// EXTRA_INTENT.
		Intent chooser = clickMenu(activity, 5);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.share_message), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void feedbackSendsAMailToTheFeedbackAddress() {
		Intent send = clickMenu(start(), 6);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("message/rfc822", send.getType());
		assertEquals(Arrays.asList("feedback@app.example"),
				Arrays.asList(send.getStringArrayExtra(Intent.EXTRA_EMAIL)));
		assertEquals("[Feedback] Linux Reference Lite", send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void rateOpensTheStorePage() {
		Intent view = clickMenu(start(), 7);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://details?id=com.obdarel.linuxreferencelite", view.getDataString());
	}
}
