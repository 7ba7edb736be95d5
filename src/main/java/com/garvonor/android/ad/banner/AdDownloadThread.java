/*
 * Downloads the banner's next ad on a background thread and reports the outcome to the banner's
 * handler as one of three message codes. The request carries the current ad id and app id. A
 * Content-Disposition header in the reply means a new ad: its file name gives the new ad id, app
 * id and display limit, and the image is saved as filesDir/<id>.png. Only when the saved size
 * matches Content-Length does the thread overwrite the banner's ad fields, before posting the
 * message the handler reacts to.
 */
package com.garvonor.android.ad.banner;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class AdDownloadThread extends Thread {

	/**
	 * AdMessageHandler switches on these codes; the server-error code is also sent for any
	 * exception thrown during the download.
	 */
	final static int MSG_AD_SERVER_ERROR = 1003;
	final static int MSG_AD_DOWNLOADED = 1001;
	final static int MSG_AD_UPTODATE = 1002;

	final CachedAdBanner banner;

	AdDownloadThread(CachedAdBanner adBanner) {
		banner = adBanner;
	}

	@Override
	public void run() {
		try {
			// A null appId is sent as an empty exc parameter, so the URL is always well formed.
			String adreq = String.format("http://ads.server.example/ads/ads.php?os=3&ad=%1$d&exc=%2$s", banner.adId,
					banner.appId == null ? "" : banner.appId);
			Log.d(banner.logTag, "loading ad from server: ad=" + banner.adId);
			URL u = new URL(adreq);
			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			c.connect();
			String nfname = c.getHeaderField("Content-Disposition");
			// No Content-Disposition header means the server has nothing newer, which is reported
			// as up to date.
			if (nfname != null) {
				// file name carries "<adId>_<appId>_<displayCountMax>"
				String mi[] = nfname.substring(nfname.indexOf("filename=") + "filename=".length()).split("_");
				// Example: "attachment; filename=42_app_500" splits into 42, app and 500, so
				// newAdId is 42.
				int newAdId = Integer.parseInt(mi[0]);
				// This is the same filesDir/<id>.png path that loadAd and deleteAd build.
				nfname = banner.filesDir + "/" + newAdId + ".png";
				Log.d(banner.logTag, " - downloading new ad: " + nfname);

				BufferedInputStream is = new BufferedInputStream(c.getInputStream(), 8192);
				FileOutputStream fos = new FileOutputStream(nfname);
				for (;;) {
					int i = is.read();
					if (i == -1) {
						break;
					}
					fos.write(i);
				}

				fos.close();
				is.close();

				c.disconnect();

				File nfile = new File(nfname);
				// If the file length differs from Content-Length, the file is deleted and the
				// banner's fields stay as they were.
				if (nfile.length() == c.getContentLength()) {
					Log.d(banner.logTag, " - ad downloaded");
					banner.deleteAd(banner.adId);
					// The fields are set before the message is posted so that the handler's
					// saveSettings persists the new values.
					banner.adId = newAdId;
					banner.appId = mi[1];
					banner.displayCountMax = Integer.parseInt(mi[2]);
					// Both counters are reset so that loadAd's clickCount < 1 and displayCount <
					// displayCountMax checks pass for the new ad.
					banner.clickCount = 0;
					banner.displayCount = 0;
					banner.handler.sendEmptyMessage(MSG_AD_DOWNLOADED);
				} else {
					nfile.delete();
					banner.handler.sendEmptyMessage(MSG_AD_SERVER_ERROR);
				}
			} else {
				banner.handler.sendEmptyMessage(MSG_AD_UPTODATE);
				c.disconnect();
			}
		} catch (Exception e) {
			banner.handler.sendEmptyMessage(MSG_AD_SERVER_ERROR);
			e.printStackTrace();
		}
	}
}
