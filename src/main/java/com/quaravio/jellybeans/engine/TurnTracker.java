package com.quaravio.jellybeans.engine;

/**
 * Tracks the two swapped beans, a move counter and a counter that clear() resets to 3.
 */
public class TurnTracker
{
	private int moveCount;
	private com.quaravio.jellybeans.game.JellyBean beans[] = new com.quaravio.jellybeans.game.JellyBean[2];
	private int remaining;

	public TurnTracker()
	{
	}

	public com.quaravio.jellybeans.game.JellyBean getBean(int i)
	{
		return beans[i];
	}

	public void clear()
	{
		remaining = 3;
		beans[0] = null;
		beans[1] = null;
	}

	public void setBeans(com.quaravio.jellybeans.game.JellyBean jellybean,
			com.quaravio.jellybeans.game.JellyBean jellybean1)
	{
		beans[0] = jellybean;
		beans[1] = jellybean1;
		moveCount = 0;
	}

	public int size()
	{
		return beans.length;
	}

	public boolean tick()
	{
		// Returns false on every third group of five calls: calls 10-14, 25-29, and so on.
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
		// Never drops below zero; consuming at zero leaves it at zero.
		if (--remaining < 0)
			remaining++;
	}
}
