/*
 * Tests the end of a game through the whole app. A board set to have no moves makes any swap go
 * back and the game end, which opens the over screen. A top-ten result is ranked, named, saved at
 * its rank and highlighted in the highscore list. A result outside the top ten offers retry and
 * main menu, and the test delivers that screen's result code to the game by hand.
 */
package com.quaravio.jellybeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quaravio.jellybeans.game.JellyBean;
import com.quaravio.jellybeans.game.ScoreDao;
import com.quaravio.jellybeans.game.ScoreEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest extends AppHost {

	/** Plays a swap on a board with no moves: it goes back and the game ends. */
	private Activity playToTheEnd(GameActivity game) throws Exception {
		// The downward swap from (0, 0) can make no match, so it goes back and the game asks for
		// the over screen, which next starts.
		noMoves(game.gameState.getBoard());
		swipe(game.gameView, 0, 0, 0, 1);
		return next(game);
	}

	@Test
	public void aTopTenResultIsNamedSavedAtItsRankAndHighlighted() throws Exception {
		ScoreDao dao = new ScoreDao(RuntimeEnvironment.getApplication());
		dao.open();
		// One stored entry with score 0 and a time of 10000000 ms, which the new result must rank
		// above as rank 1.
		dao.insertScore(new ScoreEntry(0, 0, 10000000, "slow"), 0);
		dao.close();

		Activity over = playToTheEnd(startGame());
		assertEquals("1", ((TextView) over.findViewById(R.id.tv_msg_rank)).getText().toString());
		((EditText) over.findViewById(R.id.et_highscore_name)).setText("Zed");
		over.findViewById(R.id.btn_highscore_submit).performClick();

		dao.open();
		ScoreEntry[] scores = dao.loadScores();
		dao.close();
		// Index 0 of loadScores is rank 1, so Zed went in ahead of slow.
		assertEquals("Zed", scores[0].getName());
		assertEquals("slow", scores[1].getName());

		Activity highscores = next(over);
		// Runs what the highscore screen posted, so the list has its rows.
		idle(0);
		ListView list = (ListView) highscores.findViewById(R.id.lv_highscore_scores);
		TextView name = (TextView) list.getChildAt(0).findViewById(R.id.tv_row_name);
		assertEquals("Zed", name.getText().toString());
		// Only the new entry's row gets the red background; the row below has none.
		assertEquals(Color.RED, ((ColorDrawable) name.getBackground()).getColor());
		TextView second = (TextView) list.getChildAt(1).findViewById(R.id.tv_row_name);
		assertEquals("slow", second.getText().toString());
		assertTrue(second.getBackground() == null);
	}

	@Test
	public void aResultOutsideTheTopTenOffersRetryAndMainMenu() throws Exception {
		ScoreDao dao = new ScoreDao(RuntimeEnvironment.getApplication());
		dao.open();
		// Ten entries of score 100 fill the table, so the new result stays outside it.
		for (int i = 0; i < 10; i++)
			dao.insertScore(new ScoreEntry(i, 100, 1000, "p" + i), i);
		dao.close();

		GameActivity game = startGame();
		Activity over = playToTheEnd(game);
		assertNotNull(over.findViewById(R.id.tv_no_move));
		JellyBean first = game.gameState.getBoard()[0][0];
		over.findViewById(R.id.btn_retry).performClick();
		assertTrue(over.isFinishing());
		// The result code the over screen set is handed to the game through its shadow, since the
		// test drives both screens itself.
		shadowOf(game).receiveResult(new Intent(game, OverActivity.class), shadowOf(over).getResultCode(), null);
		// Retry builds a new board, so cell (0, 0) is a new object.
		assertNotSame(first, game.gameState.getBoard()[0][0]);

		// The same game screen plays to a second end.
		over = playToTheEnd(game);
		over.findViewById(R.id.btn_main).performClick();
		shadowOf(game).receiveResult(new Intent(game, OverActivity.class), shadowOf(over).getResultCode(), null);
		// The main menu result makes the game screen finish.
		assertTrue(game.isFinishing());
	}
}
