/*
 * Checks ScoreCounter's points for lists of runs and the level change that updateScore reports.
 */
package com.quaravio.jellybeans.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quaravio.jellybeans.engine.ItemList;
import com.quaravio.jellybeans.game.JellyBean;

import java.util.ArrayList;

import org.junit.Test;

public class ScoreCounterTest {

	/**
	 * Builds one run per given length from new beans.
	 */
	private static ArrayList<ItemList> runs(int... lengths) {
		ArrayList<ItemList> runs = new ArrayList<ItemList>();
		for (int length : lengths) {
			ItemList run = new ItemList();
			for (int i = 0; i < length; i++)
				run.add(new JellyBean(0, 0, i, true));
			runs.add(run);
		}
		return runs;
	}

	@Test
	public void pointsGrowWithTheRunLengthAndTheCombo() {
		ScoreCounter counter = new ScoreCounter();
		counter.updateScore(runs(3));
		assertEquals(0, counter.getScore());
		counter.increaseCombo();
		// The totals fit (length − 1) × 10 × combo: a run of 3 at combo 1 is 20, runs of 5 and 4
		// at combo 2 are 80 and 60, and at combo 0 nothing is scored.
		counter.updateScore(runs(3));
		assertEquals(20, counter.getScore());
		counter.increaseCombo();
		counter.updateScore(runs(5, 4));
		assertEquals(20 + 80 + 60, counter.getScore());
		counter.resetCombo();
		counter.updateScore(runs(8));
		assertEquals(160, counter.getScore());
	}

	@Test
	public void levelRisesEachThousandPointsUpToThree() {
		ScoreCounter counter = new ScoreCounter();
		counter.increaseCombo();
		counter.increaseCombo();
		counter.increaseCombo();
		counter.increaseCombo();
		counter.increaseCombo();
		boolean[] transitions = new boolean[8];
		for (int i = 0; i < transitions.length; i++)
			transitions[i] = counter.updateScore(runs(8, 8, 8)); // 1050 points a time
		assertEquals(8400, counter.getScore());
		assertTrue(transitions[0]);
		assertTrue(transitions[1]);
		for (int i = 2; i < transitions.length; i++)
			assertFalse(transitions[i]);
		// reset clears score and combo, so a run then scores 0 and changes no level.
		counter.reset();
		assertFalse(counter.updateScore(runs(8)));
		assertEquals(0, counter.getScore());
	}
}
