package com.scoreloop.client.android.core.b;

import android.content.Context;

/**
 * Stand-in for the score service's client (the SDK can't be had here). Making one opens a new
 * session on the in-memory service, whose user gets a login of its own.
 */
public class c {
	public c(Context context, String gameId, String secret, Object options) {
		new m(context);
	}

	/** Sets the game modes; the in-memory service keeps one board for all of them. */
	public void a(i modes) {
	}
}
