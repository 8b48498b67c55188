package com.obdarel.linuxreferencelite;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obdarel.linuxreferencelite.content.HtmlLoader;
import com.obdarel.linuxreferencelite.content.MainContent;
import com.obdarel.linuxreferencelite.quiz.ApplicationMain;

/**
 * A fragment representing a single Topic detail screen. This fragment is either
 * contained in a {@link TopicListActivity} in two-pane mode (on tablets) or a
 * {@link TopicDetailActivity} on handsets.
 */
public class TopicDetailFragment extends Fragment {
	/**
	 * The fragment argument representing the item ID that this fragment
	 * represents.
	 */
	public static final String ARG_ITEM_ID = "item_id";
	
	/**
	 * All detail fragments share one zoom level, kept in this prefs file, so it carries over
	 * between topics and restarts.
	 */
	public static final String SHARED_PREFS_OPTIONS = "options";
	public static final String PREF_ZOOMLEVEL 		= "zoomlevel";

	/**
	 * The topic this fragment is presenting.
	 */
	private MainContent.Topic mItem;
	
	private HtmlLoader mHtmlLoader;

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public TopicDetailFragment() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Every creator must pass an arguments bundle. getArguments() is null otherwise and this
		// line throws.
		if (getArguments().containsKey(ARG_ITEM_ID)) {
			// Look up the topic specified by the fragment arguments.
			mItem = MainContent.TOPICS_MAP.get(getArguments().getString(
					ARG_ITEM_ID));
		}
	}
	
	/**
	 * mHtmlLoader is set only when a real topic is shown, so the splash page neither reads nor
	 * writes the zoom. 100 is the default when nothing is saved.
	 */
	@Override
	public void onResume() {
		if (mHtmlLoader != null) {
			// Load the preferences
			if (ApplicationMain.IS_POSTICECREAMSANDWICH) {
				SharedPreferences prefs = getActivity().getSharedPreferences(SHARED_PREFS_OPTIONS, Activity.MODE_PRIVATE);
				mHtmlLoader.setCurrentZoomLevel(prefs.getInt(PREF_ZOOMLEVEL, 100));
			}
		}
		super.onResume();
	}
	
	@Override
	public void onPause() {
		if (mHtmlLoader != null) {
			// Save the preferences
			if (ApplicationMain.IS_POSTICECREAMSANDWICH) {
				// commit() writes synchronously, so the level is stored when onPause returns.
				SharedPreferences.Editor editor = 
						getActivity().getSharedPreferences(SHARED_PREFS_OPTIONS, Activity.MODE_PRIVATE).edit();
				editor.putInt(PREF_ZOOMLEVEL, mHtmlLoader.getCurrentZoomLevel());
				editor.commit();
			}
		}
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_topic_detail,
				container, false);

		WebView wv = (WebView) rootView.findViewById(R.id.wb_detail);
		// Returning true consumes the long press, so the WebView's own long-press handling does
		// not start.
		wv.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Disable long click
				return true;
			}
		});
		
		// Show the topic's HTML content, or the splash page if there is none.
		if (mItem != null) {
			mHtmlLoader = new HtmlLoader(wv, mItem.resourceId, rootView.getContext());
			mHtmlLoader.loadHtml();
			
			getActivity().setTitle(mItem.name);
		}
		else
		{
			new HtmlLoader(wv, R.raw.splash, rootView.getContext()).loadHtml();
			getActivity().setTitle(getString(R.string.app_name));
		}

		return rootView;
	}
	
	/**
	 * The font methods do nothing while the splash page is shown, because no loader is kept for
	 * it.
	 */
	public void increaseFont() {
		if (mHtmlLoader != null) {
			mHtmlLoader.increaseFont();
		}
	}
	
	public void decreaseFont() {
		if (mHtmlLoader != null) {
			mHtmlLoader.decreaseFont();
		}
	}

	public void setNormalFontSize() {
		if (mHtmlLoader != null) {
			// 100 is the same default zoom level used in onResume.
			mHtmlLoader.setCurrentZoomLevel(100);
		}
	}
}
