package com.jalnelin;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.google.android.gcm.GCMRegistrar;
import com.unity3d.player.UnityPlayerActivity;

public class GCMStarter {

	public static String name = "Anonymous", email = "Anonymous";

	private String possibleEmail = null;

	private AsyncTask<Void, Void, Void> mRegisterTask;

	private UnityPlayerActivity  context;

	private AlertDialogManager alert;

	private ConnectionDetector cd;

	public GCMStarter(UnityPlayerActivity mainActivity) {
		alert = new AlertDialogManager();
		this.context = mainActivity;
		cd = new ConnectionDetector(mainActivity);
	}
	
	public void GCM(){
			// update name and email
			if (GCMRegistrar.isRegisteredOnServer(context)) {
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(context);
				name = prefs.getString("name", "Anonymous");
				email = prefs.getString("email", "Anonymous");
				// getEmail overwrites the preference value read just above, so the stored email
				// never survives this path.
				getEmail();
				if (possibleEmail != null && !possibleEmail.equals(""))
					email = possibleEmail;
				// Runs on every start for a device already registered on the server, so register()
				// must tolerate being called again.
				register();
			} else {
				getEmail();
				// Check if Internet present
				if (cd.isConnectingToInternet()) {
					// getEmail always sets a non-empty value, so this branch is always taken and
					// the configuration check below is never reached.
					if (possibleEmail != null && !possibleEmail.equals("")) {
						email = possibleEmail;
						register();
						// saving name and email in shared preference
						SharedPreferences prefs = PreferenceManager
								.getDefaultSharedPreferences(context);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("email", possibleEmail);
						editor.putString("name", name);
						// commit writes synchronously on the calling thread; name is still the
						// default unless it was changed elsewhere.
						editor.commit();

					} else {
						// Check if GCM configuration is set
						if (ServerUtilities.SERVER_URL == null
								|| ServerUtilities.SENDER_ID == null
								|| ServerUtilities.SERVER_URL.length() == 0
								|| ServerUtilities.SENDER_ID.length() == 0) {
							// GCM sernder id / server url is missing
							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									alert.showAlertDialog(
											context,
											"Configuration Error!",
											"Please set your Server URL and GCM Sender ID",
											false);

								}
							});

						} else {
							register();
						}
					}
				}
			}
	}
	
	private void getEmail() {
		// Sets both fields to a fixed placeholder text, which is what ends up sent to the server
		// as the email.
		possibleEmail = "email is not taken";
		email = possibleEmail;
	}

	private void register() {
		// Check if Internet present
		if (!cd.isConnectingToInternet()) {
			// Internet Connection is not present
			context.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					alert.showAlertDialog(context,
							"Internet Connection Error",
							"Please connect to working Internet connection",
							false);
				}
			});

			// stop executing code by return
			return;
		}

		// Make sure the device has the proper dependencies.
		GCMRegistrar.checkDevice(context);

		// Make sure the manifest was properly set - comment out this line
		// while developing the app, then uncomment it when it's ready.
		GCMRegistrar.checkManifest(context);

		final String regId = GCMRegistrar.getRegistrationId(context);

		// An empty registration id means the device has no GCM id yet; the result arrives later
		// through the GCM intent service, not here.
		if (regId.equals("")) {
			// Automatically registers application on startup.
			GCMRegistrar.register(context, ServerUtilities.SENDER_ID);
		} else {
			// Device is already registered on GCM, check server.
			if (!GCMRegistrar.isRegisteredOnServer(context)) {
				// Try to register again, but not in the UI thread.
				mRegisterTask = new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						ServerUtilities.register(context, name, email, regId);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// Clearing the field on completion lets a later register() start a fresh
						// task.
						mRegisterTask = null;
					}

				};
				mRegisterTask.execute(null, null, null);
			}
		}
	}
}
