/*
 * Builds one `c` object when the application process starts, passing this context and two fixed
 * strings, then calls its `a` with an `i` made from 0 and 1. The null check means this runs once
 * for each Application instance.
 */
package com.quaravio.jellybeans;

import android.app.Application;

import com.scoreloop.client.android.core.b.c;
import com.scoreloop.client.android.core.b.i;

public class AppJellyBeans extends Application {

	private c client;

	@Override
	public void onCreate() {
		super.onCreate();
		// set up scoreloop with secret key
		if (client == null) {
			client = new c(this,
				"YOUR_SCORELOOP_GAME_ID",
				"YOUR_SCORELOOP_GAME_SECRET",
				null);
			client
					.a(new i(0, 1));
		}
	}
}
