package com.garvonor.android.ad;

/**
 * Told when an ad unit becomes ready to be shown.
 */
public interface AdReadyListener {
	/**
	 * Gets the unit that turned ready, so one listener can serve several units.
	 */
	void onReady(AdUnit unit);
}
