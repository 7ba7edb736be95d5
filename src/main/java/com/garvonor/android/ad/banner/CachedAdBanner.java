/*
 * Shows a cached image ad and refreshes it from a server at most once a day. The ad id, app id,
 * click and display counters and the last-update time live both in fields and in the "adSettings"
 * preferences. The constructor loads them and then calls loadAd. That displays the stored image if
 * it is still eligible and may start an AdDownloadThread. The thread writes the new ad's fields
 * back here and signals AdMessageHandler, which saves them and calls loadAd again.
 */
package com.garvonor.android.ad.banner;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garvonor.android.ad.AdUnit;

import java.io.File;

public class CachedAdBanner extends AdUnit {

	static final String logTag = CachedAdBanner.class.getCanonicalName();
	private ImageView imageView = null;
	Context context = null;
	SharedPreferences prefs = null;
	String filesDir = null;
	int adId = 0;
	String appId = null;
	int clickCount = 0;
	int displayCount = 0;
	/**
	 * This is the display limit for the current ad; once displayCount reaches it, onShown marks
	 * the unit not ready.
	 */
	int displayCountMax = 1000;
	/**
	 * Time of the last successful check in epoch milliseconds. Zero makes the first checkNewAd
	 * request an ad at once.
	 */
	long lastUpdate = 0;
	/**
	 * The handler is created during construction, so its messages are handled on the constructing
	 * thread's looper.
	 */
	Handler handler = new AdMessageHandler(this);

	public CachedAdBanner(Activity context) {
		this.context = context;
		prefs = context.getSharedPreferences("adSettings", Context.MODE_PRIVATE);
		filesDir = context.getFilesDir().getPath();

		imageView = new ImageView(context);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		imageView.setOnClickListener(new AdClickListener(this));
		// Settings must be loaded first because loadAd reads adId, the counters and lastUpdate.
		loadSettings();
		loadAd();
	}

	void deleteAd(int ad) {
		Log.d(logTag, "deleteAd " + ad);
		try {
			String path = filesDir + "/" + ad + ".png";
			File file = new File(path);
			file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Missing keys fall back to defaults: ad id 0 means no cached ad, so loadAd shows nothing.
	 */
	private void loadSettings() {
		adId = prefs.getInt("adId", 0);
		appId = prefs.getString("appId", "");
		clickCount = prefs.getInt("clickCount", 0);
		displayCount = prefs.getInt("displayCount", 0);
		displayCountMax = prefs.getInt("displayCountMax", 1000);
		lastUpdate = prefs.getLong("lastUpdate", 0);
	};

	/**
	 * lastUpdate is not written here; AdMessageHandler stores it separately.
	 */
	final void saveSettings() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("adId", adId);
		editor.putString("appId", appId);
		editor.putInt("clickCount", clickCount);
		editor.putInt("displayCount", displayCount);
		editor.putInt("displayCountMax", displayCountMax);
		Log.i(logTag, "saveSettings ad=" + adId + ", app=" + appId + ", impressionMax=" + displayCountMax);
		editor.commit();
	};

	private void requestNewAd() {
		Log.i(logTag, "requestNewAd");
		Thread t = new AdDownloadThread(this);
		t.start();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garvonor.android.ad.AdUnit#load()
	 */
	@Override
	protected void load() {
		// The cached image changes only through loadAd, so rotation requests are ignored.
		Log.d(logTag, "next ad - IGNORE");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garvonor.android.ad.AdUnit#onShown()
	 */
	@Override
	protected void onShown() {
		Log.d(logTag, "onShow");
		imageView.setVisibility(View.VISIBLE);
		// Example: with displayCountMax 1000, the 1000th showing sets ready to false. The count is
		// saved right away so a restart keeps it.
		++displayCount;
		if (displayCount >= displayCountMax)
			setReady(false);
		// save impression
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("displayCount", displayCount);
		editor.commit();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garvonor.android.ad.AdUnit#hide()
	 */
	@Override
	protected void hide() {
		Log.d(logTag, "onHide");
		imageView.setVisibility(View.INVISIBLE);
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
		return imageView;
	}

	public void loadAd() {
		Log.i(logTag, "loadAd ad=" + adId + ", clicks=" + clickCount + ", impression=" + displayCount + ", impressionMax=" + displayCountMax);
		// The image is shown only if an ad id exists, it was never clicked, the limit is not
		// reached and the file exists. Otherwise readiness is left unchanged. checkNewAd runs in
		// every case.
		if (adId > 0 && clickCount < 1 && displayCount < displayCountMax) {
			String path = filesDir + "/" + adId + ".png";
			Log.d(logTag, "ad " + path);
			File file = new File(path);
			if (file.exists()) {
				imageView.setImageURI(Uri.parse("file://" + path));
				setReady(true);
			}
		}

		checkNewAd();
	}

	public void checkNewAd() {
		Log.i(logTag, "checkNewAd");

		// 24*60*60*1000 is 86,400,000 ms, one day; it fits in an int before being added to the
		// long.
		if (lastUpdate + 24 * 60 * 60 * 1000 < System.currentTimeMillis()) {
			// check once per day
			requestNewAd();
		}
	}

}
