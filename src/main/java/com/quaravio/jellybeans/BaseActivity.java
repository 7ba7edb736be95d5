/*
 * Base class for the game's activities. onCreate keeps the screen on and fetches the shared
 * singletons (board, resources, settings, sound), so each subclass has them before its own setup
 * runs. Subclasses then call initSession, initControllers and createProgressDialog as they need
 * them, and override the empty loadData and refreshViews hooks. Results are ranked and stored
 * locally through ScoreDao, always in the order open, query or insert, close. The score and
 * elapsed time come from the shared Board instance.
 */
package com.quaravio.jellybeans;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.quaravio.jellybeans.game.Board;
import com.quaravio.jellybeans.game.ScoreDao;
import com.quaravio.jellybeans.game.ScoreEntry;
import com.quaravio.jellybeans.state.GameResources;
import com.quaravio.jellybeans.state.GameSettings;
import com.quaravio.jellybeans.state.SoundManager;
import com.scoreloop.client.android.core.a.n;
import com.scoreloop.client.android.core.a.r;
import com.scoreloop.client.android.core.a.v;
import com.scoreloop.client.android.core.b.m;
import com.scoreloop.client.android.core.b.q;

public class BaseActivity extends Activity {

	protected SoundManager soundManager;
	protected GameResources gameResources;
	protected GameSettings userSettings;
	protected Board gameState;
	protected ProgressDialog progressDialog;
	protected v userController;
	protected n scoreSubmitController;
	protected r highscoreController;
	/**
	 * Built when the field is initialised. createProgressDialog must have run before this handler
	 * receives message 0 or 1, because ProgressHandler uses progressDialog directly.
	 */
	protected Handler progressHandler = new ProgressHandler(this);

	/**
	 * Empty hook. HighscoreActivity overrides it to run its two-stage remote load.
	 */
	protected void loadData() {
	}

	protected void refreshViews() {
	}

	protected void createProgressDialog() {
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setCancelable(false);
		this.progressDialog.setMessage(getString(R.string.loading));
		// Starts hidden. It is shown and hidden later through progressHandler messages 0 and 1
		// rather than by direct calls.
		this.progressDialog.hide();
	}

	/**
	 * Id 0 builds the exit confirmation, whose yes goes to FinishClickListener. Id 1 builds the
	 * new-game confirmation, whose yes goes to CallbackClickListener. Any other id shows no
	 * dialog.
	 */
	protected void showConfirmDialog(int id) {
		AlertDialog.Builder builder;
		switch (id) {
		case 0:
			builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.icon);
			builder.setTitle(R.string.dialog_exit_title);
			builder.setMessage(R.string.dialog_exit_content);

			builder.setPositiveButton(android.R.string.yes,
					new FinishClickListener(this));
			builder.setNegativeButton(android.R.string.no,
					new DismissDialogListener(this));
			builder.show();
			break;
		case 1:
			builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.icon);
			builder.setTitle(R.string.dialog_new_title);
			builder.setMessage(R.string.dialog_new_content);

			builder.setPositiveButton(android.R.string.yes,
					new CallbackClickListener(this));
			builder.setNegativeButton(android.R.string.no,
					new DismissAlertListener(this));
			builder.show();
			break;
		}
	}

	/**
	 * Ranks the entry against stored scores before inserting it, so the insert goes at the right
	 * position; score and time come from the board.
	 */
	protected void saveScore(String name) {
		ScoreEntry _entry = new ScoreEntry();
		_entry.setName(name);
		_entry.setScore(this.gameState.getScore());
		_entry.setTime(this.gameState.getElapsedTime());

		ScoreDao _dao = new ScoreDao(this);
		_dao.open();
		_dao.insertScore(_entry, _dao.findRank(_entry));
		_dao.close();
	}

	/**
	 * Ids 1 to 4 each select one message string. Any other id leaves text null, and a toast is
	 * still made with it.
	 */
	protected void showToast(int id) {
		String text = null;
		switch (id) {
		case 3:
			text = getString(R.string.toast_username_uploaded_succeed);
			break;

		case 4:
			text = getString(R.string.toast_username_already_taken);
			break;
		case 1:
			text = getString(R.string.toast_net_error);
			break;
		case 2:
			text = getString(R.string.toast_not_on_board);
			break;
		}

		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * The null check lets onDestroy call this even when createProgressDialog never ran.
	 */
	protected void dismissProgress() {
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
	}

	/**
	 * Called from onCreate, so these fields are set before any subclass builds its views.
	 */
	protected void initServices() {
		gameState = Board.getInstance();
		gameResources = GameResources.getInstance(this);
		userSettings = GameSettings.getInstance(this);
		soundManager = SoundManager.getInstance(this);
	}

	/**
	 * The `v` reports its results to UserInfoListener. userController must exist before
	 * updateUsername runs, because that method calls userController.k().
	 */
	protected void initSession() {
		UserInfoListener listener = new UserInfoListener(this);
		userController = new v(listener);
		userController.b();
	}

	/**
	 * The `n` used for submitting is paired with RequestErrorListener, and the `r` used for lists
	 * is paired with ScoreSubmitListener.
	 */
	protected void initControllers() {
		RequestErrorListener requestErrorListener = new RequestErrorListener(
				this);

		ScoreSubmitListener scoreSubmitListener = new ScoreSubmitListener(this);

		scoreSubmitController = new n(requestErrorListener);
		highscoreController = new r(scoreSubmitListener);
	}

	/**
	 * Clears the shared singletons. The fields of this activity still hold the old objects
	 * afterwards.
	 */
	protected void releaseServices() {
		SoundManager.clearInstance();
		GameResources.clearInstance();
		GameSettings.clearInstance();
		Board.resetInstance();
	}

	// Returns the position the current result would take, or -1 if it is not among the top ten
	protected int calculateRank() {
		ScoreEntry _entry = new ScoreEntry();
		_entry.setScore(this.gameState.getScore());
		_entry.setTime(this.gameState.getElapsedTime());

		ScoreDao _dao = new ScoreDao(this);
		_dao.open();
		int rank = _dao.findRank(_entry);
		_dao.close();

		// For example, a stored rank of 3 is returned as 3, while a rank of 10 or a negative rank
		// becomes -1.
		return (rank >= 10 || rank < 0) ? -1 : rank;
	}

	/**
	 * Pushes the name to the remote user only when a session user exists and the name differs from
	 * the saved player name. The local setting is not changed here; syncUserInfo copies the remote
	 * name back.
	 */
	public void updateUsername(String username){
		m session =m.a();
		q user = session.f();
		if (user != null && !userSettings.getPlayerName().equals(username)) {
			user.c(username);
			userController.k();
			Log.d("----------","userinfo update");
		}
	}

	/**
	 * Copies the session user's name into the settings and saves it at once. Nothing happens when
	 * there is no user.
	 */
	public void syncUserInfo() {
		m session = m.a();
		q user = session.f();
		if (user != null) {
			userSettings.setPlayerName(user.f());
			userSettings.save();
		}
	}

	/**
	 * Compares against a fixed package name. Ads and the upgrade button are enabled only when this
	 * returns true.
	 */
	public boolean isGenuinePackage() {
		return getPackageName().equals("com.quaravio.jellybeans");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		initServices();
	}
}
