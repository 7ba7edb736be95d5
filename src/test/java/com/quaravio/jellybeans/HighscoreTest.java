/*
 * Tests the highscore screen opened from the main screen. Local scores stored through ScoreDao are
 * listed by rank, with empty rows filling the list to ten. The global mode, picked in the spinner,
 * loads in the background and shows the player's own row. A player with no global score gets a
 * toast, and leaving while the own score is unknown must end HighscoreWaitThread.
 */
package com.quaravio.jellybeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quaravio.jellybeans.game.ScoreDao;
import com.quaravio.jellybeans.game.ScoreEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HighscoreTest extends AppHost {

	private HighscoreActivity openHighscores() throws Exception {
		MainActivity main = startApp();
		main.findViewById(R.id.btn_high_score).performClick();
		HighscoreActivity highscores = (HighscoreActivity) next(main);
		// Runs what the new screen posted, so the list holds its rows.
		idle(0);
		return highscores;
	}

	private static String row(ListView list, int position, int id) {
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}

	private static void saveLocal(int rank, int score, long time, String name) {
		ScoreDao dao = new ScoreDao(RuntimeEnvironment.getApplication());
		dao.open();
		// rank is both the entry's field and the position it is inserted at.
		dao.insertScore(new ScoreEntry(rank, score, time, name), rank);
		dao.close();
	}

	@Test
	public void localScoresAreListedByRank() throws Exception {
		saveLocal(0, 300, 65000, "Ann");
		// Bea is saved last at rank 0 and has the higher score, and the test requires her to be
		// listed first, with Ann moved to the second row.
		saveLocal(0, 500, 1000, "Bea");
		ListView list = openHighscores().scoreList;
		// The list always has 10 rows; the rows with no entry show "______" as the score.
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("1", row(list, 0, R.id.tv_row_rank));
		assertEquals("Bea", row(list, 0, R.id.tv_row_name));
		assertEquals("Ann", row(list, 1, R.id.tv_row_name));
		assertEquals("300", row(list, 1, R.id.tv_row_score));
		// 65000 ms shows as 01:05, the same as TimeFormat.format.
		assertEquals("01:05", row(list, 1, R.id.tv_row_time));
		assertEquals("______", row(list, 2, R.id.tv_row_score));
	}

	/** Shows the global mode and waits for its two loads and the list. */
	private static void showGlobal(HighscoreActivity highscores) throws Exception {
		((Spinner) highscores.findViewById(R.id.spinner_mode)).setSelection(1);
		// Polls up to 100 times, 20 ms apart, until loadState leaves 0 and the progress dialog
		// closes; the sleep lets the background loads run and idle(0) runs what they posted.
		for (int i = 0; i < 100 && (highscores.loadState == 0 || highscores.progressDialog.isShowing()); i++) {
			Thread.sleep(20);
			idle(0);
		}
	}

	@Test
	public void globalScoresShowThePlayersRow() throws Exception {
		// The only local score, which the global mode must show as the player's own row.
		saveLocal(0, 700, 2000, "me");
		HighscoreActivity highscores = openHighscores();
		showGlobal(highscores);
		String player = highscores.userSettings.getPlayerName();
		View mine = highscores.findViewById(R.id.myscore_view);
		assertEquals(View.VISIBLE, mine.getVisibility());
		TextView name = (TextView) mine.findViewById(R.id.tv_row_name);
		assertEquals(player, name.getText().toString());
		// The player's own row has its name in red.
		assertEquals(Color.RED, name.getCurrentTextColor());
		assertEquals("700", ((TextView) mine.findViewById(R.id.tv_row_score)).getText().toString());
		boolean listed = false;
		for (int i = 0; i < highscores.scoreList.getChildCount(); i++)
			listed |= player.equals(row(highscores.scoreList, i, R.id.tv_row_name));
		assertTrue(listed);
		assertFalse(highscores.progressDialog.isShowing());
	}

	@Test
	public void aPlayerWithoutAGlobalScoreIsToldSo() throws Exception {
		HighscoreActivity highscores = openHighscores();
		showGlobal(highscores);
		assertEquals(highscores.getString(R.string.toast_not_on_board), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, highscores.findViewById(R.id.myscore_view).getVisibility());
	}

	@Test
	public void leavingWhileTheOwnScoreIsUnknownEndsTheWait() throws Exception {
		HighscoreActivity highscores = openHighscores();
		// With no active network, loadData can not learn the own score, so a wait thread is left
		// running.
		shadowOf((ConnectivityManager) highscores.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		highscores.loadData();
		idle(0);
		// Once the screens are destroyed, each HighscoreWaitThread must end within 1000 ms.
		closeScreens();
		for (Thread thread : threads())
			if (thread instanceof HighscoreWaitThread) {
				thread.join(1000);
				assertFalse(thread.isAlive());
			}
	}
}
