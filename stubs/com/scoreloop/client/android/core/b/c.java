package com.scoreloop.client.android.core.b;

import android.content.Context;

/**
 * Stand-in for the score service's client (the SDK can't be had here). Making one opens a new
 * session on the in-memory service, whose user gets a login of its own.
 */
public class c {
	private i modes;

	public c(Context context, String gameId, String secret, Object options) {
		new m(context);
	}

	/** Sets the game modes the scores are kept for. */
	public void a(i modes) {
		this.modes = modes;
	}
}
