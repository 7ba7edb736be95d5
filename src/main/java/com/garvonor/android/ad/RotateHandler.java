/*
 * Handles the view's three messages on the handler's thread: 1001 rotates to the next unit that
 * attaches, 1002 stops the view after the pause timeout, and 1003 saves a freshly downloaded
 * configuration.
 */
package com.garvonor.android.ad;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class RotateHandler extends Handler {
	final AdvertisementRotatingView owner;

	RotateHandler(AdvertisementRotatingView parent) {
		owner = parent;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 1001) {
			int oldIndex = this.owner.currentIndex;

			this.owner.currentIndex += 1;
			// Wraps past the end; with 3 slots, index 2 advances to 0.
			if (this.owner.currentIndex >= this.owner.ads.size()) {
				this.owner.currentIndex = 0;
			}
			int newIndex = this.owner.findAvailableAd(this.owner.currentIndex);
			if (newIndex >= 0) {
				// Compares units as well as indexes, because one unit may fill several slots and
				// must not be hidden just after being attached again.
				if ((newIndex != oldIndex)
						&& (this.owner.ads.get(newIndex) != this.owner.ads
								.get(oldIndex))) {
					this.owner.ads.get(oldIndex).hide();
				}
				this.owner.currentIndex = newIndex;
				// The listener fires only on the first successful rotation.
				if (!this.owner.started) {
					this.owner.started = true;
					if (this.owner.listener != null)
						this.owner.listener.onAdChanged();
				}
			}
		} else if (msg.what == 1002) {
			Log.d(AdvertisementRotatingView.TAG, "adview timeout!");
			this.owner.stop();
		} else if (msg.what == 1003) {
			Log.d(AdvertisementRotatingView.TAG, "ad config loaded!");
			this.owner.saveConfig();
		}
	}
}
