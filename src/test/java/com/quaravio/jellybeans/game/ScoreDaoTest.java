/*
 * Checks ScoreDao's ten-place table against the Robolectric app's database, opened before and
 * closed after each test. Places run from 0, higher scores first and, on equal scores, lower times
 * first.
 */
package com.quaravio.jellybeans.game;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreDaoTest {
	private ScoreDao dao;

	@Before
	public void open() {
		dao = new ScoreDao(RuntimeEnvironment.getApplication());
		dao.open();
	}

	@After
	public void close() {
		dao.close();
	}

	private static ScoreEntry result(int score, long time) {
		return new ScoreEntry(0, score, time, "s" + score + "t" + time);
	}

	@Test
	public void ranksByScoreThenByTime() {
		assertEquals(0, dao.findRank(result(10, 10)));
		dao.insertScore(result(100, 50), 0);
		dao.insertScore(result(50, 50), 1);
		assertEquals(0, dao.findRank(result(101, 999)));
		assertEquals(1, dao.findRank(result(100, 60)));
		// An entry equal to one already on the table ranks after it.
		assertEquals(1, dao.findRank(result(100, 50)));
		assertEquals(1, dao.findRank(result(50, 40)));
		assertEquals(2, dao.findRank(result(50, 50)));
		for (int rank = 2; rank < 10; rank++)
			dao.insertScore(result(10, 10), rank);
		// With all ten places taken and none beaten, the rank is 10, off the table.
		assertEquals(10, dao.findRank(result(10, 10)));
	}

	@Test
	public void insertShiftsTheLowerScoresDownAndDropsTheTenth() {
		for (int rank = 0; rank < 10; rank++)
			dao.insertScore(result(100 - rank, 0), rank);
		// Inserting at place 2 moves the entries from place 2 down one and drops 91, so place 9
		// then holds 92.
		dao.insertScore(result(99, 5), 2);
		ScoreEntry[] scores = dao.loadScores();
		assertEquals(100, scores[0].getScore());
		assertEquals(99, scores[1].getScore());
		assertEquals(5, scores[2].getTime());
		assertEquals(98, scores[3].getScore());
		assertEquals(92, scores[9].getScore());
		dao.insertScore(result(1, 1), 9);
		assertEquals(1, dao.loadScores()[9].getScore());
	}
}
