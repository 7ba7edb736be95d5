package com.scoreloop.client.android.core.b;

/**
 * Stand-in for the score service's range of game modes: count modes from first.
 */
public class i {
	final int first;
	final int count;

	public i(int first, int count) {
		this.first = first;
		this.count = count;
	}
}
