/*
 * Checks the Board singleton on a layout that, by the first assertions, has no runs and no moves:
 * each test resets and resolves the board, then AppHost.noMoves rewrites its cells, indexed
 * [column][row]. Tests set bean types or states directly and call the board's steps in game order:
 * find matches, remove, compute falls, move, apply.
 */
package com.quaravio.jellybeans.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quaravio.jellybeans.AppHost;
import com.quaravio.jellybeans.engine.ItemList;
import com.quaravio.jellybeans.engine.Mover;

import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;

public class BoardTest {
	private Board board;
	private JellyBean[][] cells;

	@Before
	public void noMovesBoard() {
		// Board is a singleton, so without a reset one test's cells would carry into the next.
		Board.resetInstance();
		board = Board.getInstance();
		board.resolveBoard();
		// This is the board's live array; the assertSame checks below rely on applyMoves writing
		// into it.
		cells = board.getBoard();
		AppHost.noMoves(cells);
	}

	@Test
	public void findsRunsOfThreeAndMoreInColumnsAndRows() {
		assertFalse(board.findMatches());
		for (int row = 0; row < 3; row++)
			cells[0][row].setType(7);
		for (int column = 2; column < 6; column++)
			cells[column][5].setType(8);
		// Two 7s in column 7 make no run, so only the two runs above are found, the column run
		// listed before the row run.
		cells[7][2].setType(7);
		cells[7][3].setType(7);
		assertTrue(board.findMatches());
		ArrayList<ItemList> matches = board.getMatches();
		assertEquals(2, matches.size());
		ItemList column = matches.get(0);
		ItemList row = matches.get(1);
		assertEquals(3, column.size());
		assertSame(cells[0][2], column.getBean(2));
		assertEquals(4, row.size());
		assertSame(cells[5][5], row.getBean(3));
		assertEquals(1, cells[3][5].getState());
	}

	@Test
	public void removedBeansAreFilledByTheBeansAboveAndRefills() {
		JellyBean top = cells[2][0];
		JellyBean refill = board.getRefillBoard()[2][0];
		// State 1 marks rows 3 and 4 of column 2 as matched, so the two beans above must fall two
		// rows and two refills come in.
		cells[2][3].setState(1);
		cells[2][4].setState(1);
		board.removeMarked();
		board.computeFalls();
		ArrayList<Mover> movers = new ArrayList<Mover>(board.getMoves());
		movers.addAll(board.getRefills());
		for (Mover mover : movers) {
			// Each mover steps until it reaches its target, at most twenty times.
			for (int step = 0; step < 20 && (mover.getBean().getPosition().x != mover.getTarget().x
					|| mover.getBean().getPosition().y != mover.getTarget().y); step++)
				mover.step();
		}
		board.applyMoves();
		assertSame(top, cells[2][2]);
		assertSame(refill, cells[2][1]);
		for (int column = 0; column < 8; column++)
			for (int row = 0; row < 8; row++)
				assertNotNull(cells[column][row]);
		assertEquals(1, cells[2][1].getPosition().getRow());
	}

	@Test
	public void typesAreDrawnApartWithinOneMillisecond() {
		board.resolveBoard();
		int same = 0;
		for (int column = 0; column < 8; column++)
			for (int row = 0; row < 8; row++)
				if (cells[column][row].getType() == board.getRefillBoard()[column][row].getType())
					same++;
		// Fewer than half of the 64 cells may share a type with the refill board drawn right after
		// it.
		assertTrue(same < 32);

		ItemList run = new ItemList();
		for (int row = 0; row < 8; row++)
			run.add(cells[0][row]);
		HashSet<Integer> types = new HashSet<Integer>();
		for (int i = 0; i < 5; i++) {
			run.randomizeInner();
			for (int row = 1; row < 7; row++)
				types.add(cells[0][row].getType());
		}
		assertTrue(types.size() > 1);
	}

	@Test
	public void noValidMovesFindsAndRecordsAPlayablePair() {
		assertTrue(board.noValidMoves());
		// Moving the 8 at column 5 row 6 one column left would complete column 4 rows 4 to 6.
		cells[4][4].setType(8);
		cells[4][5].setType(8);
		cells[5][6].setType(8);
		assertFalse(board.noValidMoves());
		assertSame(cells[4][6], board.getHint().getBean(0));
		assertSame(cells[5][6], board.getHint().getBean(1));
	}

	@Test
	public void swipesFromPastTheEdgeStayOnTheBoard() {
		PixelPoint outside = new PixelPoint();
		outside.x = 330;
		outside.y = 400;
		// (330, 400) lies past the board; direction 0 is taken from the corner cell [7][7] one
		// column left, while direction 2 is refused.
		assertFalse(board.trySwap(outside, 2));
		assertTrue(board.trySwap(outside, 0));
		Mover move = board.getMoves().get(0);
		assertSame(cells[7][7], move.getBean());
		assertEquals(6, move.getTarget().getColumn());
	}
}
