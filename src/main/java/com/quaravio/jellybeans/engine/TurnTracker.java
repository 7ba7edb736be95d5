/*
 * Holds the two beans of the current selection, a call counter reset by setBeans, and a remaining
 * count reset to 3 by clear.
 */
package com.quaravio.jellybeans.engine;

import com.quaravio.jellybeans.game.JellyBean;

public class TurnTracker
{
	private int moveCount;
	private JellyBean[] beans = new JellyBean[2];
	private int remaining;

	public JellyBean getBean(int i)
	{
		return beans[i];
	}

	public void clear()
	{
		remaining = 3;
		beans[0] = null;
		beans[1] = null;
	}

	public void setBeans(JellyBean first, JellyBean second)
	{
		beans[0] = first;
		beans[1] = second;
		moveCount = 0;
	}

	public int size()
	{
		return beans.length;
	}

	public boolean tick()
	{
		// Returns true, true, then false in blocks of five calls after setBeans: calls 0–9 give
		// true and 10–14 give false, then the cycle repeats.
		return moveCount++ / 5 % 3 != 2;
	}

	public int getRemaining()
	{
		return remaining;
	}

	public void addRemaining()
	{
		remaining++;
	}

	public void consume()
	{
		// Undoes the decrement when it would go below zero, so zero stays zero.
		if (--remaining < 0)
			remaining++;
	}
}
