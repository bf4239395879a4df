/*
 * Exercises MainActivity's static entry points and its start-up work under Robolectric. The
 * @Before method builds the activity from the package's launch intent and runs setup, so each test
 * begins after start-up has already loaded an ad, sent analytics and started push registration.
 * Tests read the effects through Robolectric shadows: the log tags the stubs write, the latest
 * toast and dialog, and the services and activities that were started.
 */
package com.selvivo.JigsawValentine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.jalnelin.AlertDialogManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// Android's launcher starts MainActivity; each test then makes the calls the game's scripts make.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Intent launch;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void launch() {
		// Uses the launcher's own intent rather than a bare one, so the first test can check that
		// the manifest makes MainActivity the launch activity.
		launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
		activity = controller.get();
	}

	private String log(String tag) {
		return ShadowLog.getLogsForTag(tag).toString();
	}

	@Test
	public void startSetsPlayerActivityLoadsAdAndRegistersForPush() {
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		assertSame(activity, UnityPlayer.currentActivity);
		assertTrue(MainActivity.interstitial.isLoaded());
		assertEquals("com.selvivo.HalloweenDextris.GCMIntentService",
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void alertDialogIconFollowsStatus() {
		Boolean[] statuses = { true, false, null };
		// Icon ids come from saveMyAss by drawable name; a null status must show no icon, which is
		// id 0.
		int[] icons = { activity.saveMyAss("success", "drawable", activity),
				activity.saveMyAss("fail", "drawable", activity), 0 };
		// A non-zero product means both drawables exist.
		assertNotEquals(0, icons[0] * icons[1]);
		for (int i = 0; i < 3; i++) {
			new AlertDialogManager().showAlertDialog(activity, "Title", "Message", statuses[i]);
			ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
			assertEquals("Title", dialog.getTitle().toString());
			assertEquals("Message", dialog.getMessage().toString());
			assertEquals(icons[i], dialog.getIconId());
		}
		// -1 is DialogInterface.BUTTON_POSITIVE.
		assertEquals("OK", ShadowAlertDialog.getLatestAlertDialog().getButton(-1).getText().toString());
	}

	@Test
	public void startSendsStudioViewAndStopIsTracked() {
		// The view sent at start appears in the GAV2 log only if it was also dispatched, because
		// the stub logs queued hits only on dispatch.
		assertTrue(log("GAV2").contains("UA-XXXXXXXX-X view /studio (session start)"));
		controller.stop();
		assertTrue(log("GAV2").contains("activityStop com.selvivo.JigsawValentine.MainActivity"));
	}

	@Test
	public void showAdsShowsLoadedAdAndSkipsWhenNoneIsLoaded() {
		// The listener set at start reloads the ad on close, so this show leaves an ad loaded.
		MainActivity.showAds();
		// An empty listener stops the reloading, so the second call shows the reloaded ad and the
		// third finds none loaded, giving two log lines in all.
		MainActivity.interstitial.setAdListener(new AdListener() {
		});
		MainActivity.showAds();
		MainActivity.showAds();
		assertTrue(log("Ads").contains("interstitial ca-app-pub-0000000000000000/0000000000"));
		assertEquals(2, ShadowLog.getLogsForTag("Ads").size());
	}

	private void storeFallsBack(Runnable call, String market, String web) {
		// checkActivities(true) makes startActivity throw when no activity matches, which drives
		// the toast fallback.
		shadowOf(app).checkActivities(true);
		call.run();
		assertEquals("Could not open Android market, please install the market app", ShadowToast.getTextOfLatestToast());
		// The web handler is added first, so its URL is expected; once the market handler also
		// exists, the market URL must win.
		for (String url : new String[] { web, market }) {
			ComponentName store = new ComponentName("store", url);
			IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			filter.addDataScheme(Uri.parse(url).getScheme());
			// Each store activity is named by its URL, so the two passes of the loop register
			// distinct activities.
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, filter);
			call.run();
			assertEquals(url, shadowOf(app).getNextStartedActivity().getDataString());
		}
	}

	@Test
	public void moreGamesOpensMarketElseWebElseToast() {
		storeFallsBack(() -> MainActivity.moreGames("Selvivo"), "market://search?q=pub:Selvivo",
				"http://market.android.com/search?q=pub:Selvivo");
	}

	@Test
	public void rateUsOpensMarketElseWebElseToast() {
		storeFallsBack(() -> MainActivity.rateUs("com.selvivo.HalloweenDextris"),
				"market://details?id=com.selvivo.HalloweenDextris",
				"https://play.google.com/store/apps/details?id=com.selvivo.HalloweenDextris");
	}

	@Test
	public void showMyToastLogsAndShowsLongToast() {
		MainActivity.ShowMyToast("Level done");
		assertTrue(log("GameLog").contains("Level done"));
		assertEquals("Level done", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void saveMyAssLooksUpResourcesByName() {
		assertEquals("Halloween Dextris", MainActivity.saveMyAss("app_name"));
		// The three-argument form returns 0 for a missing name, while the one-argument static form
		// throws NotFoundException.
		assertEquals(0, activity.saveMyAss("missing", "string", activity));
		assertThrows(Resources.NotFoundException.class, () -> MainActivity.saveMyAss("missing"));
	}
}
