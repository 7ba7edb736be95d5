package com.scoreloop.client.android.core.b;

/**
 * Stand-in for the score service's range of game modes: count modes from first. The stand-in
 * keeps one board for all modes, so it keeps neither.
 */
public class i {
	public i(int first, int count) {
	}
}
