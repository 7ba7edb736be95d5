/*
 * End-of-game screen opened by GameActivity. onCreate computes the rank of the finished result. A
 * rank of -1 shows the plain over screen with retry and main-menu buttons. Any other rank shows
 * the congratulations screen with rank, score, time and a name field. Submitting updates the
 * remote name, saves the score locally and opens HighscoreActivity for a result; when that
 * returns, the over screen is shown. The result codes set here tell GameActivity whether to
 * restart or close.
 */
package com.quaravio.jellybeans;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvonor.android.timer.TimeFormat;

public class OverActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * -1 means the result is not in the top ten.
	 */
	private int rankIndex = -1;

	private void showHighscoreEntry(int rank) {
		setContentView(R.layout.congratulations);

		TextView rankTitle = (TextView) findViewById(R.id.tv_msg_title_rank);
		TextView scoreTitle = (TextView) findViewById(R.id.tv_msg_title_score);
		TextView timeTitle = (TextView) findViewById(R.id.tv_msg_title_time);
		TextView rankValue = (TextView) findViewById(R.id.tv_msg_rank);
		TextView scoreValue = (TextView) findViewById(R.id.tv_msg_score);
		TextView timeValue = (TextView) findViewById(R.id.tv_msg_time);

		rankTitle.setTypeface(this.gameResources.getFont());
		scoreTitle.setTypeface(this.gameResources.getFont());
		timeTitle.setTypeface(this.gameResources.getFont());
		rankValue.setTypeface(this.gameResources.getFont());
		scoreValue.setTypeface(this.gameResources.getFont());
		timeValue.setTypeface(this.gameResources.getFont());

		// rankIndex is 0-based, so index 0 is shown as rank 1.
		rankValue.setText(String.valueOf(this.rankIndex + 1));
		scoreValue.setText(String.valueOf(this.gameState.getScore()));
		timeValue.setText(TimeFormat.format(this.gameState.getElapsedTime()));

		TextView lblName = (TextView) findViewById(R.id.tv_highscore_enter_name);
		EditText nameText = (EditText) findViewById(R.id.et_highscore_name);
		lblName.setTypeface(this.gameResources.getFont());
		nameText.setTypeface(this.gameResources.getFont());
		// Prefilled with the saved player name, so an unchanged field makes updateUsername do
		// nothing.
		nameText.setText(this.userSettings.getPlayerName());

		Button submit = (Button) findViewById(R.id.btn_highscore_submit);
		Button cancle = (Button) findViewById(R.id.btn_highscore_cancle);
		cancle.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	private void showOverScreen() {
		setContentView(R.layout.over);

		TextView txtView = (TextView) findViewById(R.id.tv_no_move);
		txtView.setTypeface(this.gameResources.getFont());

		Button btnRetry = (Button) findViewById(R.id.btn_retry);
		Button btnMain = (Button) findViewById(R.id.btn_main);
		btnRetry.setOnClickListener(this);
		btnMain.setOnClickListener(this);
	}

	/**
	 * Any return, from HighscoreActivity with request 1, switches to the over screen whatever
	 * result code it carries.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		showOverScreen();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initSession sets userController, which updateUsername later calls when a name is
		// submitted.
		initSession();
		this.rankIndex = calculateRank();
		if (this.rankIndex == -1)
			showOverScreen();
		else {
			showHighscoreEntry(this.rankIndex);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_retry:
			setResult(0);
			// Code 0 makes GameActivity reset the board. The music is restarted because endGame
			// paused it.
			soundManager.updateBackgroundMusic();
			finish();
			break;
		case R.id.btn_main:
			// Code 1 makes GameActivity finish, which returns to the main menu.
			this.setResult(1);
			this.soundManager.updateBackgroundMusic();
			finish();
			break;
		case R.id.btn_highscore_submit:
			EditText editName = (EditText) findViewById(R.id.et_highscore_name);
			String playername = editName.getText().toString();
			// updateUsername runs before saveScore and compares against the saved name, which this
			// screen does not change.
			updateUsername(playername);
			saveScore(playername);
			Intent i = new Intent(this, HighscoreActivity.class);
			i.putExtra("bunlde_rank", this.rankIndex);
			startActivityForResult(i, 1);
			break;
		case R.id.btn_highscore_cancle:
			// Cancel skips saving and goes straight to the over screen.
			showOverScreen();
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super is skipped for BACK, so the default back handling does not run and the screen is
		// left through its buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return false;
		return super.onKeyDown(keyCode, event);
	}
}
