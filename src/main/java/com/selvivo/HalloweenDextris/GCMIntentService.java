/*
 * When GCM registration under the app's sender id completes, posts the new id with GCMStarter's
 * name and email to the push server.
 */
package com.selvivo.HalloweenDextris;

import android.content.Context;

import com.google.android.gcm.GCMBaseIntentService;
import com.jalnelin.GCMStarter;
import com.jalnelin.ServerUtilities;

public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super(ServerUtilities.SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		ServerUtilities.register(context, GCMStarter.name, GCMStarter.email, registrationId);
	}
}
