package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Google ad SDK's view: showAds shows a plain placeholder ad and then tells the
 * listener that an ad came, on the main thread.
 */
public class GoogleAdView extends TextView {
	private AdViewListener listener;

	public GoogleAdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(30, 80, 200));
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
	}

	public void setAutoRefreshSeconds(int seconds) {
	}

	public void setAdViewListener(AdViewListener listener) {
		this.listener = listener;
	}

	public void showAds(final AdSenseSpec spec) {
		listener.onStartFetchAd();
		new Handler(Looper.getMainLooper()).post(() -> {
			setText("Google ad: " + spec.keywords);
			listener.onFinishFetchAd();
		});
	}
}
