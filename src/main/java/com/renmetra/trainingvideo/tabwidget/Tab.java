/*
 * Holds what TabView needs for one tab: the tag put on its icon, the intent started on a tap, and
 * the normal and selected icons.
 */
package com.renmetra.trainingvideo.tabwidget;

import android.app.Activity;
import android.content.Intent;

/** One tab of the bar: its tag, the screen it opens and its icons. */
public class Tab {
	final String tag;
	Intent intent;
	int icon, iconSelected;

	public Tab(Activity context, String tag) {
		this.tag = tag;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setIconSelected(int iconSelected) {
		this.iconSelected = iconSelected;
	}
}
