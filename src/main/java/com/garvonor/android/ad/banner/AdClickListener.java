package com.garvonor.android.ad.banner;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A click on a cached ad: stores the click, so loadAd no longer shows that ad, and asks for the
 * advertised app's store page.
 */
class AdClickListener implements View.OnClickListener {
	final CachedAdBanner banner;

	AdClickListener(CachedAdBanner adBanner) {
		banner = adBanner;
	}

	public void onClick(View view) {
		++banner.clickCount;
		// The click is stored before the store is asked for.
		banner.saveSettings();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + banner.appId));
		// The flag lets banner.context start the store page even if it is not an Activity; other
		// contexts throw without it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		banner.context.startActivity(intent);
	}
}
