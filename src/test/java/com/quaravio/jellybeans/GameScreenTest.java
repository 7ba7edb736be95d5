/*
 * Tests play on the game screen through AppHost's swipe. It covers a match that falls, refills and
 * scores, a swap with no match that goes back, hints, level up past 1000 points, and the menu and
 * exit dialog. noMoves only sets types 0 to 6, so tiles set to 7 or 8 are the only ones that can
 * match.
 */
package com.quaravio.jellybeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.quaravio.jellybeans.engine.TurnTracker;
import com.quaravio.jellybeans.game.Board;
import com.quaravio.jellybeans.game.JellyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest extends AppHost {

	private static String text(GameActivity game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	@Test
	public void aMatchFallsRefillsAndScoresAndASwapWithoutOneGoesBack() throws Exception {
		GameActivity game = startGame();
		JellyBean[][] cells = game.gameState.getBoard();
		JellyBean[][] refill = game.gameState.getRefillBoard();
		noMoves(cells);
		// Swiping (4, 2) left to (3, 2) makes a column of three 7s in column 3, rows 2 to 4.
		cells[3][3].setType(7);
		cells[3][4].setType(7);
		cells[4][2].setType(7);
		// a move left for after the turn
		cells[6][5].setType(8);
		// Swapping (7, 7) left to (6, 7) makes a run of 8s in column 6, rows 5 to 7.
		cells[6][6].setType(8);
		cells[7][7].setType(8);
		// the refills of column 3 land in rows 2, 1 and 0
		refill[3][0].setType(8);
		refill[3][1].setType(7);
		refill[3][2].setType(8);
		// References are kept to check that tiles move as objects, not as copied types.
		JellyBean top = cells[3][0], second = cells[3][1], swapped = cells[3][2], falling = refill[3][0];

		swipe(game.gameView, 4, 2, -1, 0);
		// The two tiles above the cleared rows fall three rows: row 0 to 3 and row 1 to 4.
		assertSame(top, cells[3][3]);
		assertSame(second, cells[3][4]);
		// The tile from (3, 2) took the swiped tile's place at (4, 2).
		assertSame(swapped, cells[4][2]);
		assertSame(falling, cells[3][2]);
		assertEquals(7, cells[3][1].getType());
		assertEquals(8, cells[3][0].getType());
		// 140 is row 3 * 40 + 20, the tile centre swipe uses, so the drawn position follows the
		// cell after the fall.
		assertEquals(140, (int) cells[3][3].getPosition().y);
		// One run of three scores 20, shown padded to six digits.
		assertEquals("000020", text(game, R.id.tv_score));

		JellyBean left = cells[0][0], right = cells[1][0];
		swipe(game.gameView, 0, 0, 1, 0);
		// The pair swaps back: both tiles are in their cells again, at column 0's centre x of 20
		// with type (2 * 0 + 0) % 7 = 0.
		assertSame(left, cells[0][0]);
		assertSame(right, cells[1][0]);
		assertEquals(20, (int) left.getPosition().x);
		assertEquals(0, left.getType());
		assertEquals("000020", text(game, R.id.tv_score));
		// The 8s still give a move, so no over screen is asked for.
		assertEquals(null, shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void hintShowsAPlayablePairAndUsesOneHint() throws Exception {
		GameActivity game = startGame();
		// A game starts with 3 hints; the first click uses one, and a second click straight after
		// uses none.
		assertEquals("3", text(game, R.id.tv_hint_count));
		game.findViewById(R.id.btn_game_hint).performClick();
		assertEquals("2", text(game, R.id.tv_hint_count));
		game.findViewById(R.id.btn_game_hint).performClick();
		assertEquals("2", text(game, R.id.tv_hint_count));

		TurnTracker pair = game.gameState.getHint();
		JellyBean a = pair.getBean(0), b = pair.getBean(1);
		float apart = Math.abs(a.getPosition().x - b.getPosition().x) + Math.abs(a.getPosition().y - b.getPosition().y);
		// The two tiles are one 40-pixel cell apart along one axis, so they are neighbours.
		assertEquals(40f, apart, 0f);
		int type = a.getType();
		a.setType(b.getType());
		b.setType(type);
		// Swapping the pair's types must produce a match.
		assertTrue(game.gameState.findMatches());

		idle(2000);
		assertTrue(text(game, R.id.tv_time).matches("\\d\\d:\\d\\d"));
		game.findViewById(R.id.btn_game_hint).performClick();
		// After 2000 ms a click uses a hint again.
		assertEquals("1", text(game, R.id.tv_hint_count));
	}

	@Test
	public void scorePast1000ShowsLevelUpAndAddsAHint() throws Exception {
		GameActivity game = startGame();
		JellyBean[][] cells = game.gameState.getBoard();
		JellyBean[][] refill = game.gameState.getRefillBoard();
		for (int column = 0; column < 8; column++)
			for (int k = 0; k < 8; k++) {
				// Every cell is type 0, so the swap leaves the whole board matched.
				cells[column][k].setType(0);
				refill[column][k].setType((2 * column + 7 - k) % 7);
			}
		swipe(game.gameView, 0, 0, 1, 0);
		// 8 columns and 8 rows, each a run of 8: (10 * 5 + 20) points each
		assertEquals("001120", text(game, R.id.tv_score));
		assertEquals(View.VISIBLE, game.findViewById(R.id.iv_level_up).getVisibility());
		// Level up adds a hint: 3 becomes 4.
		assertEquals("4", text(game, R.id.tv_hint_count));
		idle(2000);
		// The level-up image hides again within 2000 ms.
		assertEquals(View.GONE, game.findViewById(R.id.iv_level_up).getVisibility());
	}

	@Test
	public void exitNewGameAndHighscoreMenu() throws Exception {
		GameActivity game = startGame();
		game.findViewById(R.id.btn_game_hint).performClick();
		JellyBean first = game.gameState.getBoard()[0][0];

		shadowOf(game).clickMenuItem(1);
		// Menu item 1 confirmed in its dialog starts a new game: a new tile at (0, 0) and hints
		// back to 3 after one was used.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertNotSame(first, game.gameState.getBoard()[0][0]);
		assertEquals("3", text(game, R.id.tv_hint_count));

		shadowOf(game).clickMenuItem(2);
		// Menu item 2 opens the highscore screen.
		assertNotNull(next(game).findViewById(R.id.lv_highscore_scores));

		game.findViewById(R.id.btn_exit_game).performClick();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		// Confirming the exit dialog finishes the game screen.
		assertTrue(game.isFinishing());
	}
}
