package com.google.ads;

/**
 * Stand-in for the listener of the Google ad SDK's view (the SDK can't be had here).
 */
public interface AdViewListener {
	void onAdFetchFailure();

	void onClickAd();

	void onFinishFetchAd();

	void onStartFetchAd();
}
