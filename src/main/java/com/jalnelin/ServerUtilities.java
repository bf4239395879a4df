package com.jalnelin;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import com.google.android.gcm.GCMRegistrar;

public final class ServerUtilities {

	// The push server's register URL, and the GCM sender id that registration asks for.
	public static String SERVER_URL = "http://push.example/apps/androidPushNotification/register.php";
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	// Posts the device to the push server; only a 200 answer marks it registered on the server.
	public static void register(Context context, String name, String email, String regId) {
		try {
			// Each value is URL-encoded so that '&' or '=' in a name cannot split the form. For
			// example, "email is not taken" is posted as "email+is+not+taken".
			byte[] form = ("regId=" + URLEncoder.encode(regId, "UTF-8") + "&name="
					+ URLEncoder.encode(name, "UTF-8") + "&email="
					+ URLEncoder.encode(email, "UTF-8")).getBytes("UTF-8");
			HttpURLConnection conn = (HttpURLConnection) new URL(SERVER_URL).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form);
			out.close();
			// The status is read before disconnect, so the answer is known even though the
			// connection is closed right after.
			int status = conn.getResponseCode();
			conn.disconnect();
			if (status != 200)
				throw new IOException("Post failed with error code " + status);
			GCMRegistrar.setRegisteredOnServer(context, true);
		} catch (IOException e) {
			Log.e("ServerUtilities", "Failed to register on the push server", e);
		}
	}
}
