// Stand-in for Google Analytics v2's EasyTracker: logs each activity's start and stop.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

public class EasyTracker {
	private static final EasyTracker instance = new EasyTracker();

	public static EasyTracker getInstance() {
		return instance;
	}

	/**
	 * Only logs, while the real tracker sends a view.
	 */
	public void activityStart(Activity activity) {
		Log.i("GAV2", "activityStart " + activity.getLocalClassName());
	}

	public void activityStop(Activity activity) {
		Log.i("GAV2", "activityStop " + activity.getLocalClassName());
	}
}
