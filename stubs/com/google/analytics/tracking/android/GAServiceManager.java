// Stand-in for Google Analytics v2's GAServiceManager: dispatch writes the queued hits to the log
// instead of the network.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GAServiceManager {
	private static final GAServiceManager instance = new GAServiceManager();
	private final List<String> hits = new ArrayList<String>();

	public static GAServiceManager getInstance() {
		return instance;
	}

	synchronized void queue(String hit) {
		hits.add(hit);
	}

	public synchronized void dispatch() {
		for (String hit : hits)
			Log.i("GAV2", hit);
		hits.clear();
	}
}
