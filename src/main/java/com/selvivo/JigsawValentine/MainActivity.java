/*
 * Unity host activity that, on creation, starts push-message registration, sets up an analytics
 * tracker and loads an interstitial ad that reloads itself. Static helpers reach the running
 * activity through UnityPlayer.currentActivity to log and toast messages, show the ad once loaded,
 * and open store pages, falling back from the market scheme to a web address and then to a toast.
 * Lifecycle callbacks report start and stop to the analytics libraries.
 */
package com.selvivo.JigsawValentine;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.jalnelin.GCMStarter;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
	
	final String tag = "GameLog";
	private GoogleAnalytics analytics;
	private Tracker tracker;
	/**
	 * Static so the static helpers can reach it; showAds relies on onCreate having assigned it.
	 */
	public static InterstitialAd interstitial;
	public AdRequest adRequest;
	static boolean toogle_ad_network = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GCMStarter gcm_starter = new GCMStarter(this);
		gcm_starter.GCM();
		
		analytics = GoogleAnalytics.getInstance(UnityPlayer.currentActivity);
		tracker = analytics.getTracker("UA-XXXXXXXX-X");
		tracker.setStartSession(true);
		analytics.setDefaultTracker(tracker);
		
		//admob
		interstitial = new InterstitialAd(this);
		// The ad unit id comes from the string resource named admob_id.
		interstitial.setAdUnitId(UnityPlayer.currentActivity.getString(saveMyAss("admob_id", "string", UnityPlayer.currentActivity)));
		adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		// Reusing the same request, the listener starts a new load after every close and every
		// failure, so an ad is pending for the next showAds call.
		interstitial.setAdListener(new AdListener() {
			public void onAdClosed() {
				super.onAdClosed();
				interstitial.loadAd(adRequest);
			}
			
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				interstitial.loadAd(adRequest);
			}
		});
		

	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		// Each start records a "/studio" view and dispatches queued hits at once.
		tracker.sendView("/studio");
		GAServiceManager.getInstance().dispatch();
		tracker.setStartSession(true);

	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(UnityPlayer.currentActivity);
	}

	/**
	 * Returns 0 when no resource of that name and type exists in the package.
	 */
	public int saveMyAss(String name, String type, Context context) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/**
	 * A missing name gives id 0, and getString then throws Resources.NotFoundException.
	 */
	public static String saveMyAss(String name) {
		String packageName = UnityPlayer.currentActivity.getPackageName();
		int resId = UnityPlayer.currentActivity.getResources().getIdentifier(name,
				"string", packageName);
		return UnityPlayer.currentActivity.getString(resId);
	}

	/**
	 * Logs at error level, then posts the toast to the UI thread, so it may be called from any
	 * thread.
	 */
	public static void ShowMyToast(final String MyMessage) {
		Log.e("GameLog", MyMessage);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(UnityPlayer.currentActivity.getApplicationContext(),
						MyMessage, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	public static void showAds(){
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// When no ad has finished loading, the call does nothing.
				if(interstitial.isLoaded())
					interstitial.show();
			}
		});
	}
	
	/**
	 * Store navigation starts activities, so it is posted to the UI thread.
	 */
	public static void moreGames(final String companyId){
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				moreApps(companyId);
			}
		});
	}
	public static void rateUs(final String packageName){
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				btnRateAppOnClick(packageName);
			}
		});
	}

	public static void moreApps(String company) {
		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		marketIntent.setData(Uri.parse("market://search?q=pub:"+company));
		if (!myStartActivity(marketIntent)) {
			marketIntent.setData(Uri.parse("http://market.android.com/search?q=pub:"+company));
			if (!myStartActivity(marketIntent)) {
				ShowMyToast("Could not open Android market, please install the market app");
			}
		}
	}
	/**
	 * Same fallback chain as moreApps, but targeting the app's details page.
	 */
	public static void btnRateAppOnClick(String app) {
		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		marketIntent.setData(Uri.parse("market://details?id=" + app));
		if (!myStartActivity(marketIntent)) {
			marketIntent.setData(Uri
					.parse("https://play.google.com/store/apps/details?id=" + app));
			if (!myStartActivity(marketIntent)) {
				ShowMyToast("Could not open Android market, please install the market app");
			}
		}
	}
	/**
	 * Only ActivityNotFoundException, meaning no app handles the intent, maps to false; other
	 * exceptions propagate.
	 */
	private static boolean myStartActivity(Intent aIntent) {
		try {
			UnityPlayer.currentActivity.startActivity(aIntent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

}
