package com.scoreloop.client.android.core.a;

import com.scoreloop.client.android.core.b.k;

/**
 * Stand-in for the score service's score controller: a(k) submits a score for the session user.
 */
public class n extends i {
	public n(m observer) {
		super(observer);
	}

	public void a(final k score) {
		send(() -> {
			session().submit(score);
			observer.a(this);
		});
	}
}
