/*
 * Receives the download thread's result codes and updates the banner's persisted state.
 */
package com.garvonor.android.ad.banner;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class AdMessageHandler extends Handler {

	final CachedAdBanner banner;

	/**
	 * Constructs a Handler object.
	 */
	AdMessageHandler(CachedAdBanner adBanner) {
		banner = adBanner;
	}

	@Override
	public void handleMessage(Message msg) {

		// Success and up-to-date both stamp lastUpdate, which makes checkNewAd wait a day. After
		// an error the stamp is left alone, so the next check retries.
		if (msg.what != AdDownloadThread.MSG_AD_SERVER_ERROR) {
			SharedPreferences.Editor editor = banner.prefs.edit();
			banner.lastUpdate = System.currentTimeMillis();
			editor.putLong("lastUpdate", banner.lastUpdate);
			editor.commit();
		}
		switch (msg.what) {
		case AdDownloadThread.MSG_AD_SERVER_ERROR:
		// Codes not listed here are logged as a server error.
		default:
			Log.i(banner.logTag, " - MSG_AD_SERVER_ERROR");
			break;
		case AdDownloadThread.MSG_AD_DOWNLOADED:
			Log.i(banner.logTag, " - MSG_AD_DOWNLOADED");
			// The saved fields must be in place before loadAd, which reads adId and the counters
			// to pick the image.
			banner.saveSettings();
			banner.loadAd();
			break;
		case AdDownloadThread.MSG_AD_UPTODATE:
			Log.i(banner.logTag, " - MSG_AD_UPTODATE");
			break;
		}
	}
}
