// Stand-in for Google Analytics v2's Tracker: a view becomes a hit that GAServiceManager dispatches.
package com.google.analytics.tracking.android;

public class Tracker {
	private final String trackingId;
	private boolean startSession;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setStartSession(boolean startSession) {
		this.startSession = startSession;
	}

	public void sendView(String appScreen) {
		GAServiceManager.getInstance().queue(trackingId + " view " + appScreen + (startSession ? " (session start)" : ""));
		startSession = false;
	}
}
