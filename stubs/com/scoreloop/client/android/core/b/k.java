package com.scoreloop.client.android.core.b;

/**
 * Stand-in for a score on the score service: e() the score, b() the time, d() the rank counted from
 * 1 once it is on the board, f() its user.
 */
public class k {
	private Double score;
	private Double time;
	Integer rank;
	q user;

	public k(Double score, Double time) {
		this.score = score;
		this.time = time;
	}

	public void b(Double score) {
		this.score = score;
	}

	public Double e() {
		return score;
	}

	public void a(Double time) {
		this.time = time;
	}

	public Double b() {
		return time;
	}

	public Integer d() {
		return rank;
	}

	public q f() {
		return user;
	}

	/** Higher score first; on equal scores the lower time first. */
	boolean beats(k other) {
		int byScore = Double.compare(score, other.score);
		return byScore > 0 || (byScore == 0 && time < other.time);
	}
}
