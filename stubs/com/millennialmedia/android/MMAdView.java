package com.millennialmedia.android;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Millennial Media SDK's ad view: callForAd shows a plain placeholder ad and then
 * tells the listener that an ad came, on the main thread.
 */
public class MMAdView extends TextView {
	public interface MMAdListener {
		void MMAdCachingCompleted(MMAdView view, boolean success);

		void MMAdClickedToNewBrowser(MMAdView view);

		void MMAdClickedToOverlay(MMAdView view);

		void MMAdFailed(MMAdView view);

		void MMAdOverlayLaunched(MMAdView view);

		void MMAdRequestIsCaching(MMAdView view);

		void MMAdReturned(MMAdView view);
	}

	private MMAdListener listener;

	public MMAdView(Activity activity, String appId, String adType, int refreshSeconds) {
		super(activity);
		setBackgroundColor(Color.rgb(20, 130, 60));
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
	}

	public void setListener(MMAdListener listener) {
		this.listener = listener;
	}

	public void callForAd() {
		new Handler(Looper.getMainLooper()).post(() -> {
			setText("Millennial Media ad");
			listener.MMAdReturned(this);
		});
	}
}
