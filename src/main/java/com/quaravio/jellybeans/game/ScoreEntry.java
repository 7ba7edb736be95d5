/*
 * Holds one score record. Only the four-argument constructor sets rank, since there is no setter
 * for it, and the empty constructor leaves the numbers at zero and name null.
 */
package com.quaravio.jellybeans.game;

public class ScoreEntry {
	private int rank;
	private int score;
	private long time;
	private String name;

	public ScoreEntry() {

	}

	public ScoreEntry(int rank, int score, long time, String name) {
		this.rank = rank;
		this.score = score;
		this.time = time;
		this.name = name;
	}

	public int getRank() {
		return this.rank;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setName(String name) {
		this.name = name;
	}


	public int getScore() {
		return this.score;
	}

	public long getTime() {
		return this.time;
	}

	public String getName() {
		return this.name;
	}
}
