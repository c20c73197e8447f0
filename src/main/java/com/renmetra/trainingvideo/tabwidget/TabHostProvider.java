package com.renmetra.trainingvideo.tabwidget;

import android.app.Activity;

/**
 * Base for tab content builders. It keeps the given Activity for subclasses to use as their
 * context.
 */
public abstract class TabHostProvider {
	public Activity context;
	
	public  TabHostProvider(Activity context) {
		this.context = context;
	}

	// Every Content Class should override this method
	public abstract TabView getTabHost(String tabName);

}
