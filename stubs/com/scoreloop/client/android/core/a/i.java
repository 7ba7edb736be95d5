package com.scoreloop.client.android.core.a;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * Stand-in for the score service's request controller. A request is answered on the main thread
 * after the call has returned, as a network client does; with no network its observer hears of
 * the failure.
 */
public class i {
	final m observer;

	i(m observer) {
		this.observer = observer;
	}

	final com.scoreloop.client.android.core.b.m session() {
		return com.scoreloop.client.android.core.b.m.a();
	}

	final void send(final Runnable request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (session().isOnline()) {
					request.run();
				} else {
					observer.a(i.this, new IOException("no network"));
				}
			}
		});
	}
}
