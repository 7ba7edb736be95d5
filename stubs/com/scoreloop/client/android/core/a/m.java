package com.scoreloop.client.android.core.a;

/**
 * Stand-in for the score service's request observer: a(i) on success, a(i, Exception) on failure.
 */
public interface m {
	void a(i controller);

	void a(i controller, Exception exception);
}
