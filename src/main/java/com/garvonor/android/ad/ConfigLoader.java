/*
 * Downloads the ad configuration on its own thread, stores the text in the owner's config field,
 * and posts message 1003 so the owner's handler saves it. Any failure is printed and leaves config
 * unchanged. The connection is disconnected in every case.
 */
package com.garvonor.android.ad;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

class ConfigLoader extends Thread {
	final AdvertisementRotatingView owner;

	ConfigLoader(AdvertisementRotatingView parent) {
		owner = parent;
	}

	public void run() {
		HttpURLConnection conn = null;
		try {
			Log.d(AdvertisementRotatingView.TAG, " - start loading ad config from server");
			
			URL url = new URL("http://config.example/ads/ads_and.php");
			conn = (HttpURLConnection) url.openConnection();

			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			try {
				StringBuffer buffer = new StringBuffer("");
				String line = null;
				while ((line = reader.readLine()) != null) {
					buffer.append(line + "\n\r");
				}
				this.owner.config = buffer.toString();
				// Saving is handed to the handler instead of being done on this thread.
				this.owner.handler.sendEmptyMessage(1003);
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
	
}
