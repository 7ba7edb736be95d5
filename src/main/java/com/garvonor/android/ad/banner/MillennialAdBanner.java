/*
 * Wraps a Millennial Media banner view as an AdUnit. The constructor reads the app id from
 * manifest meta-data, or uses a test id in test mode, then creates the view, registers itself as
 * listener and requests the first ad. Readiness follows the listener: a failure clears it and a
 * returned ad sets it. load throttles further requests with a backoff. The interval starts at 80
 * seconds, doubles after each request that is made, and is never lowered by this class.
 */
package com.garvonor.android.ad.banner;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMAdView.MMAdListener;
import com.millennialmedia.android.MMAdViewSDK;
import com.garvonor.android.ad.AdUnit;

public class MillennialAdBanner extends AdUnit implements MMAdListener {

	private final static String logTag = MillennialAdBanner.class.getCanonicalName();
	/**
	 * The timer starts at construction, so the first load only requests an ad after more than 80
	 * seconds have passed.
	 */
	private long lastRequestTime = System.currentTimeMillis();
	MMAdView mmAdView;
	/**
	 * This is the current minimum gap between requests in milliseconds; load updates it.
	 */
	private long refreshIntervalMs = 80000;
	
	public MillennialAdBanner(Activity activity) {
		String appid = null;

		try {
			// A missing meta-data bundle or key throws, is caught and logged, and appid stays null
			// or unshortened.
			appid = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("MMEDIA_APP_ID");
			// Keeps the id from its fourth character on.
			appid = appid.substring(3);
			Log.d(logTag, "appId=" + appid);
		} catch (Exception e) {
			Log.e(logTag, "failed to get MMedia AppId");
		}

		// Test mode raises the SDK log level and uses a placeholder id instead of the manifest
		// value.
		if (testMode) {
			MMAdViewSDK.logLevel = 9;
			mmAdView = new MMAdView(activity, "YOUR_MMEDIA_TEST_APP_ID", "MMBannerAdTop", -1);
		}
		else {
			mmAdView = new MMAdView(activity, appid, "MMBannerAdTop", -1);
		}
		mmAdView.setId(1897808289);
		mmAdView.setListener(this);
		// The first ad is requested here, outside load's throttle, and lastRequestTime already
		// equals the construction time.
		mmAdView.callForAd();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.millennialmedia.android.MMAdView.MMAdListener#MMAdCachingCompleted
	 * (com.millennialmedia.android.MMAdView, boolean)
	 */
	@Override
	public void MMAdCachingCompleted(MMAdView view, boolean success) {
		Log.d(logTag, "Millennial Ad MMAdCachingCompleted " + (success ? "OK" : "failed"));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.millennialmedia.android.MMAdView.MMAdListener#MMAdClickedToNewBrowser
	 * (com.millennialmedia.android.MMAdView)
	 */
	@Override
	public void MMAdClickedToNewBrowser(MMAdView view) {
		Log.d(logTag, "Millennial Ad clicked, new browser launched");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.millennialmedia.android.MMAdView.MMAdListener#MMAdClickedToOverlay
	 * (com.millennialmedia.android.MMAdView)
	 */
	@Override
	public void MMAdClickedToOverlay(MMAdView view) {
		Log.d(logTag, "Millennial Ad Clicked to overlay");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.millennialmedia.android.MMAdView.MMAdListener#MMAdFailed(com.millennialmedia
	 * .android.MMAdView)
	 */
	@Override
	public void MMAdFailed(MMAdView view) {
		Log.d(logTag, "Millennial Ad View Failed");
		// Readiness stays false until MMAdReturned reports a successful ad.
		setReady(false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.millennialmedia.android.MMAdView.MMAdListener#MMAdOverlayLaunched
	 * (com.millennialmedia.android.MMAdView)
	 */
	@Override
	public void MMAdOverlayLaunched(MMAdView view) {
		Log.d(logTag, "Millennial Ad Overlay Launched");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.millennialmedia.android.MMAdView.MMAdListener#MMAdRequestIsCaching
	 * (com.millennialmedia.android.MMAdView)
	 */
	@Override
	public void MMAdRequestIsCaching(MMAdView view) {
		Log.d(logTag, "Millennial Ad MMAdRequestIsCaching");

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.millennialmedia.android.MMAdView.MMAdListener#MMAdReturned(com.millennialmedia
	 * .android.MMAdView)
	 */
	@Override
	public void MMAdReturned(MMAdView view) {
		Log.d(logTag, "Millennial Ad View Success");
		// A returned ad restores readiness after a failure.
		setReady(true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garvonor.android.ad.AdUnit#onMessage(java.lang.String)
	 */
	@Override
	public void onMessage(String message) {
		// Keywords are only logged; they are not passed to the ad view.
		Log.d(logTag, "setKeywords: " + message);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garvonor.android.ad.AdUnit#load()
	 */
	@Override
	protected void load() {
		Log.d(logTag, "next ad");

		// the refresh interval doubles after each request, capped at ten hours
		long now = System.currentTimeMillis();
		// Example: a load 90 s after construction passes the 80,000 ms gap, requests an ad and
		// raises the gap to 160,000. Later requests raise it to 320,000, 640,000 and so on.
		if (now - lastRequestTime > refreshIntervalMs) {
			lastRequestTime = now;
			Log.d(logTag, "REQUEST fresh ad");
			mmAdView.callForAd();
			refreshIntervalMs += refreshIntervalMs;
			// 10*60*60*1000 is 36,000,000 ms. Doubling from 80,000 would reach 40,960,000 on the
			// ninth request, so from then on the gap stays at ten hours.
			if (refreshIntervalMs > 10 * 60 * 60 * 1000)  refreshIntervalMs = 10 * 60 * 60 * 1000;
			Log.d(logTag, "next refresh in " + refreshIntervalMs);
		} else {
			Log.d(logTag, "IGNORE fresh requesting");
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garvonor.android.ad.AdUnit#onShown()
	 */
	@Override
	protected void onShown() {
		Log.d(logTag, "onShow");
		mmAdView.setVisibility(View.VISIBLE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garvonor.android.ad.AdUnit#hide()
	 */
	@Override
	protected void hide() {
		Log.d(logTag, "onHide");
		mmAdView.setVisibility(View.INVISIBLE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garvonor.android.ad.AdUnit#release()
	 */
	@Override
	protected void release() {
		Log.d(logTag, "onDestroy");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garvonor.android.ad.AdUnit#createView()
	 */
	@Override
	protected View createView() {
		return mmAdView;
	}

}
