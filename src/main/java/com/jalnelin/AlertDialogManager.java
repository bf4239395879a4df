/*
 * Builds and shows a one-button dialog on the given Unity activity, with an optional success or
 * fail icon resolved by resource name.
 */
package com.jalnelin;

import android.app.AlertDialog;
import android.content.Context;

import com.unity3d.player.UnityPlayerActivity;

public class AlertDialogManager {

	public void showAlertDialog(UnityPlayerActivity context, String title,
			String message, Boolean status) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

		// Setting Dialog Title
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(message);

		// A null status leaves the dialog without an icon; true picks the drawable named success,
		// false the one named fail.
		if (status != null)
			// Setting alert dialog icon
			alertDialog
					.setIcon((status) ? getResourceId("success", "drawable",
							context)
											: getResourceId("fail", "drawable", context.getApplicationContext()));

		// Setting OK Button
		alertDialog.setPositiveButton("OK", null);

		// Showing Alert Message
		alertDialog.create().show();
	}
	
	/**
	 * getIdentifier yields 0 when no such resource exists.
	 */
	public static int getResourceId(String name, String type, Context context) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
