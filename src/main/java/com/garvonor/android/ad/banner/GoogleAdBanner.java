/*
 * Wraps an AdSense view as an AdUnit. The constructor reads a publisher id and a channel id from
 * the application's manifest meta-data, builds the ad spec and requests ads at once. The view
 * auto-refreshes, and load adds manual refreshes no more than once per 90 seconds. Readiness
 * starts true and then follows the fetch callbacks: failure clears it and a finished fetch sets
 * it. Keywords passed through onMessage change the shared spec, so they apply to later requests.
 */
package com.garvonor.android.ad.banner;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.ads.AdSenseSpec;
import com.google.ads.AdSenseSpec.AdType;
import com.google.ads.AdViewListener;
import com.google.ads.GoogleAdView;
import com.garvonor.android.ad.AdUnit;

public class GoogleAdBanner extends AdUnit implements AdViewListener {

	private static final String logTag = GoogleAdBanner.class.getCanonicalName();
	private GoogleAdView adView = null;
	private AdSenseSpec adSpec = null;
	/**
	 * The timer starts at construction, so a load within 90 seconds of creating the banner is
	 * ignored.
	 */
	private long lastRequestTime = System.currentTimeMillis();

	public GoogleAdBanner(Context context) {

		String publisherId = null;
		String channelId = null;
		try {
			// If the meta-data or a key is missing, the exception is caught, an error is logged,
			// and construction continues with whatever ids were read.
			Bundle bundle = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			publisherId = bundle.getString("GOOGLE_PUBLISHER_ID");
			channelId = bundle.getString("GOOGLE_CHANNEL_ID");
			// Keeps the channel value from its fourth character on.
			channelId = channelId.substring(3);
			Log.d(logTag, "publisherId=" + publisherId + ", channelId="
					+ channelId);
		} catch (Exception e) {
			Log.e(logTag, "failed to get Google publisherId/channelId");
		}

		adView = new GoogleAdView(context);
		adView.setAutoRefreshSeconds(90);
		adView.setAdViewListener(this);
		adSpec = new AdSenseSpec(publisherId);
		adSpec.setCompanyName("Example Corp");
		adSpec.setAppName(context.getPackageName());
		// testMode is inherited from AdUnit and switches the spec into test ads.
		adSpec.setAdTestEnabled(testMode);
		// The channel is optional; without one the spec uses only the publisher id.
		if (channelId != null) {
			adSpec.setChannel(channelId);
		}
		adSpec.setAdType(AdType.TEXT_IMAGE);

		adView.showAds(adSpec);

		// The unit is marked ready before any fetch callback arrives; onAdFetchFailure can clear
		// it later.
		setReady(true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garvonor.android.ad.AdUnit#onMessage(java.lang.String)
	 */
	@Override
	public void onMessage(String message) {
		Log.d(logTag, "setKeywords: " + message);
		// Only the spec is updated; the keywords are used at the next showAds call.
		adSpec.setKeywords(message);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garvonor.android.ad.AdUnit#load()
	 */
	@Override
	protected void load() {
		Log.d(logTag, "next ad");
		
		// request a fresh ad at most every 90 seconds
		long now = System.currentTimeMillis();
		// Example: a load 60,000 ms after the last request is ignored, and one at 95,000 ms
		// requests an ad. The timestamp moves only when a request is actually made.
		if(now - lastRequestTime > 90000)
		{
			lastRequestTime = now;
			Log.d(logTag, "request fresh ad");
			adView.showAds(adSpec);
		}
		else
		{
			Log.d(logTag, "ignore a ad fresh requesting");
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
		adView.setVisibility(View.VISIBLE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garvonor.android.ad.AdUnit#hide()
	 */
	@Override
	protected void hide() {
		Log.d(logTag, "onHide");
		adView.setVisibility(View.INVISIBLE);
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
		return adView;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.google.ads.AdViewListener#onAdFetchFailure()
	 */
	@Override
	public void onAdFetchFailure() {
		Log.d(logTag, "onAdFetchFailure");
		// A failed fetch clears readiness until onFinishFetchAd sets it again.
		setReady(false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.google.ads.AdViewListener#onClickAd()
	 */
	@Override
	public void onClickAd() {
		Log.d(logTag, "onClickAd");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.google.ads.AdViewListener#onFinishFetchAd()
	 */
	@Override
	public void onFinishFetchAd() {
		Log.d(logTag, "onFinishFetchAd");
		setReady(true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.google.ads.AdViewListener#onStartFetchAd()
	 */
	@Override
	public void onStartFetchAd() {

		Log.d(logTag, "onStartFetchAd");

	}

}
