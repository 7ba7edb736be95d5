/*
 * Runs the owner's rotation loop on the thread that start creates, until it is stopped.
 */
package com.garvonor.android.ad;

class RotateRunnable implements Runnable {
	final AdvertisementRotatingView owner;

	RotateRunnable(AdvertisementRotatingView parent) {
		owner = parent;
	}

	public void run() {
		this.owner.rotateLoop();
	}
}
