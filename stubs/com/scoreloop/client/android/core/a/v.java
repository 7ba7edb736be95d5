package com.scoreloop.client.android.core.a;

import com.scoreloop.client.android.core.b.q;

/**
 * Stand-in for the score service's user controller: b() loads the session user, k() sends its
 * changed login.
 */
public class v extends i {
	public v(z observer) {
		super(observer);
	}

	public void b() {
		send(() -> observer.a(this));
	}

	public void k() {
		final q user = session().f();
		send(() -> {
			if (session().sendLogin(user)) {
				observer.a(this);
			} else {
				((z) observer).c(this);
			}
		});
	}
}
