/*
 * Builds a vertical layout with the content, inflated from setCurrentView's id, above a horizontal
 * tab bar. render draws the tabs in the order of addTab calls, so the selected index counts from
 * the first tab added. setCurrentView must be called before render, since the inflated id comes
 * from it.
 */
package com.renmetra.trainingvideo.tabwidget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A screen's content layout above a bar of tabs. The selected tab shows its selected icon; a tap
 * on another tab starts that tab's screen.
 */
public class TabView {
	private final Activity context;
	private final ArrayList<Tab> tabs = new ArrayList<Tab>();
	private int backgroundId;
	private int currentView;

	public TabView(Activity context) {
		this.context = context;
	}

	public void setBackgroundID(int backgroundId) {
		this.backgroundId = backgroundId;
	}

	public void addTab(Tab tab) {
		tabs.add(tab);
	}

	public void setCurrentView(int layoutId) {
		currentView = layoutId;
	}

	public View render(int selected) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		View content = context.getLayoutInflater().inflate(currentView, root, false);
		// Height 0 with weight 1 lets the content take all the height the wrap-sized bar leaves.
		root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(context);
		bar.setBackgroundResource(backgroundId);
		for (int i = 0; i < tabs.size(); i++) {
			final Tab tab = tabs.get(i);
			ImageView icon = new ImageView(context);
			icon.setTag(tab.tag);
			icon.setImageResource(i == selected ? tab.iconSelected : tab.icon);
			// The selected tab gets no click listener, so tapping it starts nothing. An index
			// outside 0 to size-1 leaves every tab clickable.
			if (i != selected) {
				icon.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						context.startActivity(tab.intent);
					}
				});
			}
			// Width 0 with weight 1 gives each icon an equal share of the bar.
			bar.addView(icon, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return root;
	}
}
