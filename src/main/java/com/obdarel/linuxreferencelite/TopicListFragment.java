/*
 * Lists MainContent.TOPICS through an ArrayAdapter and reports a clicked row to its host activity
 * as that topic's id. The activated row is kept in mActivatedPosition. It is saved in
 * onSaveInstanceState and applied again in onActivityCreated through setSelectedItem. The host
 * must turn on single choice mode with setActivateOnItemClick for a checked row to show.
 */
package com.obdarel.linuxreferencelite;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obdarel.linuxreferencelite.content.MainContent;

/**
 * A list fragment representing the Topics of {@link MainContent}. In two-pane mode the selected
 * row stays activated. Activities containing this fragment must implement the
 * {@link Callbacks} interface.
 */
public class TopicListFragment extends ListFragment {

	/**
	 * The bundle key of the activated row, kept across recreation.
	 */
	private static final String STATE_ACTIVATED_POSITION = "activated_position";

	private Callbacks mCallbacks;

	/**
	 * INVALID_POSITION (-1) means no row; this value is saved too, and when restored it checks
	 * nothing.
	 */
	private int mActivatedPosition = ListView.INVALID_POSITION;

	/**
	 * A callback interface that all activities containing this fragment must implement, so they
	 * hear of item selections.
	 */
	public interface Callbacks {
		public void onItemSelected(String id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each row's text comes from the Topic's toString. The adapter keeps the TOPICS order, so
		// a row position indexes TOPICS directly.
		setListAdapter(new ArrayAdapter<MainContent.Topic>(getActivity(),
				android.R.layout.simple_list_item_activated_1,
				android.R.id.text1, MainContent.TOPICS));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The activity has set the choice mode by now, so the restored row can be activated.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
			setSelectedItem(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host does not implement Callbacks.
		mCallbacks = (Callbacks) activity;
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position,
			long id) {
		super.onListItemClick(listView, view, position, id);
		mActivatedPosition = position;
		mCallbacks.onItemSelected(MainContent.TOPICS.get(position).id);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
	}

	/**
	 * Turns on activate-on-click mode. When this mode is on, list items will be given the
	 * 'activated' state when touched.
	 */
	public void setActivateOnItemClick(boolean activateOnItemClick) {
		// Calls getListView, so it works only once the fragment's view exists.
		getListView().setChoiceMode(
				activateOnItemClick ? ListView.CHOICE_MODE_SINGLE
						: ListView.CHOICE_MODE_NONE);
	}

	/**
	 * Records the activated row; -1 (ListView.INVALID_POSITION) means none.
	 */
	public void setSelectedItem(int position) {
		// Skipping -1 avoids checking a row that does not exist; the field still takes -1.
		if (position != ListView.INVALID_POSITION) {
			getListView().setItemChecked(position, true);
		}
		mActivatedPosition = position;
	}
}
