/*
 * High-score screen with two modes chosen from a spinner. Mode 0 reads local scores through
 * ScoreDao, lists them, and submits the top local entry online. Mode 1 shows the progress dialog
 * and asks highscoreController for the remote list. loadData then runs in two stages switched by
 * loadState: it first fetches the list and hands it to a wait thread and message handler, then
 * searches the list for the player's own entry.
 */
package com.quaravio.jellybeans;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quaravio.jellybeans.game.ScoreDao;
import com.quaravio.jellybeans.game.ScoreEntry;
import com.quaravio.jellybeans.view.RankRowBinder;
import com.scoreloop.client.android.core.b.k;
import com.scoreloop.client.android.core.b.m;

import java.util.List;

public class HighscoreActivity extends BaseActivity {
	/**
	 * Written from loadData. It is volatile so that its writes are visible to other threads.
	 */
	volatile boolean myScoreShown;
	int rank;
	/**
	 * 0 means the next loadData fetches the remote list; 1 means it looks for the player's own
	 * row.
	 */
	int loadState;
	private View myScoreView;
	Spinner modeSpinner;
	ListView scoreList;

	private void initViews() {
		this.scoreList = ((ListView) findViewById(R.id.lv_highscore_scores));
		this.modeSpinner = ((Spinner) findViewById(R.id.spinner_mode));
		this.myScoreView = findViewById(R.id.myscore_view);

		ArrayAdapter<CharSequence> _adapter = ArrayAdapter.createFromResource(this,
				R.array.array_highscore_mode,
				android.R.layout.simple_spinner_item);
		_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.modeSpinner.setAdapter(_adapter);
		this.modeSpinner.setSelection(0);
		this.modeSpinner
				.setOnItemSelectedListener(new HighscoreSelectionListener(this));

		((TextView) findViewById(R.id.tv_highScore_title)).setTypeface(this.gameResources
				.getFont());
		// The header row is bound with a null entry and mode 3.
		RankRowBinder.bindRow(findViewById(R.id.score_title_view), null,
				3, gameResources);
	}

	final void loadScoresByMode(int mode) {
		// The player's own row is hidden before every reload and shown again only when stage 1
		// finds a match.
		this.myScoreView.setVisibility(View.GONE);
		switch (mode) {
		case 0:
			ScoreDao _dao = new ScoreDao(this);
			_dao.open();
			ScoreEntry[] _entries = _dao.loadScores();
			_dao.close();
			scoreList.setAdapter(new HighscoreAdapter(this, this, _entries));
			// The first local entry is submitted online. submitScore returns at once when that
			// entry is null.
			submitScore(_entries[0]);
			break;
		case 1:
			// Message 0 shows the progress dialog. loadState is reset to 0 so the next loadData
			// starts from the fetch stage.
			this.progressHandler.sendEmptyMessage(0);
			loadState = 0;
			highscoreController.a(1);
			break;
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.highscore);
		// The key is read exactly as OverActivity writes it. The value is -1 when the screen is
		// opened from a menu.
		this.rank = getIntent().getIntExtra("bunlde_rank",
				-1);
		Log.d("score rank", " rank    :     "+rank);
		initViews();
		// The controllers must exist before the spinner selection can trigger loadScoresByMode
		// mode 1.
		initControllers();
		createProgressDialog();
	}

	protected void onDestroy() {
		dismissProgress();
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Sets result 0 before leaving. OverActivity shows its over screen whatever code comes
			// back.
			setResult(0);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void submitScore(ScoreEntry entry) {

		if (entry == null) {
			return;
		}
		k s = new k(null, null);
		// Score and time are sent as doubles, e.g. score 120 becomes 120.0.
		s.b((double) entry.getScore());
		s.a((double) entry.getTime());
		scoreSubmitController.a(s);
	}

	// Runs twice: first loads the global scores, then looks up the player's own entry among them
	@Override
	protected void loadData() {
		super.loadData();

		if (loadState == 0) {
			loadState = 1;
			myScoreShown = false;
			// The current session user is passed in before the list is read. Both are then handed
			// to the handler and the wait thread.
			highscoreController.a(m.a().f());
			List list = highscoreController.k();

			HighscoreMessageHandler handler = new HighscoreMessageHandler(
					this, list);
			new HighscoreWaitThread(this, handler).start();

		} else if (loadState == 1) {
			Log.i("this is load me  score" , "this is load memememeememe score");
			
			List _scores = highscoreController.k();
			String _name = userSettings.getPlayerName();

			for (int i = 0; i < _scores.size(); i++) {
				String _tempName = ((k) _scores.get(i)).f().f();
				if (_name.equals(_tempName)) {
					// The remote rank is 1-based and is shifted to 0-based like local ranks; for
					// example, remote rank 5 becomes 4.
					int _rank = ((k) _scores.get(i)).d().intValue() - 1;
					int _score = (int) ((k) _scores.get(i)).e().doubleValue();
					long _time = (long) ((k) _scores.get(i)).b().doubleValue();
					ScoreEntry _entry = new ScoreEntry(_rank, _score, _time,
							_tempName);
					RankRowBinder
							.bindRow(myScoreView, _entry, 2, gameResources);
					myScoreShown = true;
					myScoreView.setVisibility(View.VISIBLE);
					break;

				}
			}
			// When no entry's name equals the saved player name, toast 2 is shown once for this
			// load.
			if (!myScoreShown) {
				showToast(2);
				myScoreShown = true;
			}
		}
	}
}
