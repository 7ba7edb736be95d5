/*
 * Checks TurnTracker without Android: the on/off pattern tick gives for the hint pair, and the
 * hint count that clear restores and that consume and addRemaining change.
 */
package com.quaravio.jellybeans.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quaravio.jellybeans.game.JellyBean;

import org.junit.Test;

public class TurnTrackerTest {

	@Test
	public void theHintBlinksOffOnEveryThirdGroupOfFiveFrames() {
		TurnTracker tracker = new TurnTracker();
		tracker.setBeans(new JellyBean(0, 0, 0, true), new JellyBean(0, 1, 0, true));
		StringBuilder frames = new StringBuilder();
		for (int i = 0; i < 30; i++)
			frames.append(tracker.tick() ? '1' : '0');
		// Frames come in groups of five; groups 0 and 1 are lit, group 2 is dark, and the cycle
		// repeats every fifteen ticks.
		assertEquals("111111111100000111111111100000", frames.toString());
		tracker.setBeans(tracker.getBean(1), tracker.getBean(0));
		assertEquals(true, tracker.tick());
	}

	@Test
	public void aNewGameHasThreeHintsThatNeverGoBelowZero() {
		TurnTracker tracker = new TurnTracker();
		tracker.setBeans(new JellyBean(0, 0, 0, true), new JellyBean(0, 1, 0, true));
		tracker.clear();
		assertEquals(3, tracker.getRemaining());
		assertNull(tracker.getBean(0));
		tracker.addRemaining();
		for (int i = 0; i < 5; i++)
			tracker.consume();
		assertEquals(0, tracker.getRemaining());
		tracker.addRemaining();
		assertEquals(1, tracker.getRemaining());
	}
}
