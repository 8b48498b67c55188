/*
 * Builds a fixed, in-memory catalogue of reference topics, each pairing a string id and a title
 * with the raw resource that holds its page. The static initializer fills it once when the class
 * loads, and addItem keeps the ordered list and the id map in step.
 */
package com.obdarel.linuxreferencelite.content;

import com.obdarel.linuxreferencelite.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainContent {

	/**
	 * A list of (Topic) items.
	 */
	public static List<Topic> TOPICS = new ArrayList<Topic>();

	/**
	 * A map of (Topic) items, by ID.
	 */
	public static Map<String, Topic> TOPICS_MAP = new HashMap<String, Topic>();
	static {
		// Add items.
		addItem(new Topic("1", "History", R.raw.aa_history));
		addItem(new Topic("2", "Why Linux", R.raw.ab_whylinux));
		addItem(new Topic("3", "Architecture", R.raw.ac_architecture));
		addItem(new Topic("4", "Boot Process", R.raw.ad_bootprocess));
		addItem(new Topic("5", "Logging In & Out", R.raw.ae_logginginout));
		addItem(new Topic("6", "Command Line", R.raw.af_commandline));
		addItem(new Topic("7", "Help in Linux", R.raw.ag_helplinux));
		addItem(new Topic("8", "User Accounts", R.raw.ah_useraccounts));
		addItem(new Topic("9", "Account Configuration", R.raw.ai_accountconfigfiles));
		addItem(new Topic("10", "Managing users", R.raw.aj_managingusers));
		addItem(new Topic("11", "Switching users", R.raw.ak_switchinguseraccounts));
		addItem(new Topic("12", "Using sudo", R.raw.al_usingsudo));
	}

	/**
	 * A repeated id would add a second list entry, while the map would keep only the later topic.
	 */
	private static void addItem(Topic item) {
		TOPICS.add(item);
		TOPICS_MAP.put(item.id, item);
	}

	/**
	 * A Topic item representing a piece of content.
	 */
	public static class Topic {
		public String id;
		public String name;
		public int resourceId;

		public Topic(String id, String name, int resourceId) {
			this.id = id;
			this.name = name;
			this.resourceId = resourceId;
		}

		/**
		 * Returns the title, so anything that renders topics through toString shows their names.
		 */
		@Override
		public String toString() {
			return name;
		}
	}
}
