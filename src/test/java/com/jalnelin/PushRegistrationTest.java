/*
 * Checks that starting MainActivity registers a new device with GCM and posts it to a local push
 * server. Each test points ServerUtilities.SERVER_URL at that server's chosen port and makes
 * AsyncTasks run on the calling thread, so posts finish before the assertions run.
 */
package com.jalnelin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.google.android.gcm.GCMRegistrar;
import com.selvivo.HalloweenDextris.GCMIntentService;
import com.selvivo.JigsawValentine.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

// The game's push server is played by an HttpServer on 127.0.0.1 that records each posted form.
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * A CopyOnWriteArrayList, because the handler adds from the HttpServer's own thread while the
	 * test thread reads the list.
	 */
	private final List<String> posts = new CopyOnWriteArrayList<>();
	private int status = 200;
	private HttpServer server;

	@Before
	public void startPushServer() throws Exception {
		// Port 0 lets the system choose a free port, which is read back to build SERVER_URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			posts.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
			// A length of -1 sends no response body.
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		server.start();
		ServerUtilities.SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/register.php";
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopPushServer() {
		server.stop(0);
	}

	// Starts the game on a new device and lets GCM's registration intent reach the app's service.
	private String registerNewDevice() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// Robolectric only records started services, so the service that setup started is built
		// and its intent handled here, which posts to the server synchronously.
		Robolectric.buildIntentService(GCMIntentService.class, shadowOf(app).getNextStartedService())
				.create().handleIntent();
		// The GCM stub stored this id while handling the intent, so it is the id that was posted.
		return GCMRegistrar.getRegistrationId(app);
	}

	@Test
	public void newDeviceIsPostedToPushServer() {
		String regId = registerNewDevice();
		// URLEncoder turns spaces into '+', so "email is not taken" arrives as email+is+not+taken.
		assertEquals(List.of("regId=" + regId + "&name=Anonymous&email=email+is+not+taken"), posts);
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		assertEquals("Anonymous", prefs.getString("name", null));
		assertEquals("email is not taken", prefs.getString("email", null));
	}

	@Test
	public void failedPostLeavesDeviceUnregisteredAndIsRetriedOnNextStart() {
		// A 500 makes register throw inside its try and only log, so the onServer flag stays
		// false.
		status = 500;
		registerNewDevice();
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
		status = 200;
		// The second start posts the stored id again, so the two recorded forms are identical.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(2, posts.size());
		assertEquals(posts.get(0), posts.get(1));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
	}

	@Test
	public void registeredDeviceIsNotPostedAgainAndWarnsWhenOffline() {
		registerNewDevice();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(shadowOf(app).getNextStartedService());
		// A null active network makes isConnectingToInternet return false.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, posts.size());
		assertEquals("Internet Connection Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
