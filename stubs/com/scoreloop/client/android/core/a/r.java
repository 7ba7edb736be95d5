package com.scoreloop.client.android.core.a;

import com.scoreloop.client.android.core.b.k;
import com.scoreloop.client.android.core.b.q;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the score service's scores controller: a(int) loads a page of the board from that
 * rank, a(q) the page around that user's score (none when the user has no score), k() the list
 * last loaded.
 */
public class r extends i {
	static final int PAGE = 10;
	private List<k> loaded = new ArrayList<k>();

	public r(m observer) {
		super(observer);
	}

	public void a(final int rank) {
		send(() -> answer(session().scores(rank, PAGE)));
	}

	public void a(final q user) {
		send(() -> {
			int rank = session().rankOf(user);
			answer(rank == 0 ? new ArrayList<k>() : session().scores(rank - PAGE / 2, PAGE));
		});
	}

	public List k() {
		return loaded;
	}

	private void answer(List<k> scores) {
		loaded = scores;
		observer.a(this);
	}
}
