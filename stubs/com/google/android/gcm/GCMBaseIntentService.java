// Stand-in for the GCM client library's GCMBaseIntentService: stores the registration id that
// GCMRegistrar.register hands over and passes it to onRegistered.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService-" + String.join(",", senderIds));
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
			String registrationId = intent.getStringExtra("registration_id");
			GCMRegistrar.setRegistrationId(this, registrationId);
			onRegistered(this, registrationId);
		}
	}

	protected abstract void onRegistered(Context context, String registrationId);
}
