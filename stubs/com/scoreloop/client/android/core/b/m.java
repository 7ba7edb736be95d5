package com.scoreloop.client.android.core.b;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a score service session. The service itself lives in memory for the process: the
 * users it knows and its board, the best score of each user, ranked.
 */
public class m {
	private static m current;
	private static final List<q> users = new ArrayList<q>();
	private static final List<k> board = new ArrayList<k>();
	private final Context context;
	private final q user;

	m(Context context) {
		this.context = context;
		synchronized (board) {
			user = new q("player" + (users.size() + 1));
			users.add(user);
		}
		current = this;
	}

	/** The current session. */
	public static m a() {
		return current;
	}

	/** The session's user. */
	public q f() {
		return user;
	}

	/** A request reaches the service only while the device has a network. */
	public boolean isOnline() {
		NetworkInfo network = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	/** Takes the user's sent login unless another user has it; false when it is taken. */
	public boolean sendLogin(q user) {
		synchronized (board) {
			for (q other : users) {
				if (other != user && other.sent.equals(user.f())) {
					user.c(user.sent);
					return false;
				}
			}
			user.sent = user.f();
			return true;
		}
	}

	/** Puts the score on the board for the session user, unless that user has a better one. */
	public void submit(k score) {
		synchronized (board) {
			score.user = user;
			for (int i = 0; i < board.size(); i++) {
				if (board.get(i).user == user) {
					if (!score.beats(board.get(i)))
						return;
					board.remove(i);
					break;
				}
			}
			int at = 0;
			while (at < board.size() && !score.beats(board.get(at)))
				at++;
			board.add(at, score);
			for (int i = 0; i < board.size(); i++)
				board.get(i).rank = i + 1;
		}
	}

	/** The rank of the user's score, or 0 when the user has none on the board. */
	public int rankOf(q user) {
		synchronized (board) {
			for (k score : board)
				if (score.user == user)
					return score.rank;
			return 0;
		}
	}

	/** Up to count scores from the given rank on. */
	public List<k> scores(int firstRank, int count) {
		synchronized (board) {
			int from = Math.max(firstRank, 1) - 1;
			return new ArrayList<k>(board.subList(Math.min(from, board.size()),
					Math.min(from + count, board.size())));
		}
	}
}
