package com.scoreloop.client.android.core.a;

/**
 * Stand-in for the user controller's observer; c(v) is told when the sent login is already taken.
 */
public interface z extends m {
	void a(v controller);

	void b(v controller);

	void c(v controller);
}
