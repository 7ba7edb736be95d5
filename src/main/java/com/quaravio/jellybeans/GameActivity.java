/*
 * Gameplay screen. GameView posts its events to GameMessageHandler. A repeating timer refreshes
 * the time label from the board's elapsed time. The hint button and the menu act on the shared
 * board. endGame pauses play and opens OverActivity for a result: code 0 restarts the board
 * through refreshViews, and code 1 closes this screen. Ad banners are registered and started only
 * when the package check passes.
 */
package com.quaravio.jellybeans;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.jellybeans.game.BoardUtil;
import com.quaravio.jellybeans.view.GameView;
import com.garvonor.android.timer.CountdownListener;
import com.garvonor.android.timer.TimeFormat;
import com.garvonor.android.ad.AdvertisementRotatingView;
import com.garvonor.android.ad.banner.CachedAdBanner;
import com.garvonor.android.ad.banner.GoogleAdBanner;
import com.garvonor.android.ad.banner.MillennialAdBanner;

public class GameActivity extends BaseActivity implements View.OnClickListener,CountdownListener {
	private TextView timeText;
	private TextView scoreText;
	private TextView hintCountText;
	private ImageView levelUpImage;
	private TimeFormat timer;
	GameView gameView;
	private AdvertisementRotatingView adview = null;
	/**
	 * Receives messages from gameView (wired in initViews) and the delayed message 8 that
	 * showLevelUp sends.
	 */
	private Handler gameHandler = new GameMessageHandler(this);

	private void initViews() {
		this.gameView = ((GameView) findViewById(R.id.gv_game));
		this.timeText = ((TextView) findViewById(R.id.tv_time));
		this.scoreText = ((TextView) findViewById(R.id.tv_score));
		this.levelUpImage = ((ImageView) findViewById(R.id.iv_level_up));
		this.hintCountText = ((TextView) findViewById(R.id.tv_hint_count));

		this.gameView.setHandler(gameHandler);

		timeText.setTypeface(gameResources.getFont());
		this.scoreText.setTypeface(gameResources.getFont());
		this.hintCountText.setTypeface(gameResources.getFont());

		// The timer only drives the display. onTick ignores the timer's own values and reads the
		// elapsed time from the board.
		timer=new TimeFormat(1000, 0L);
		timer.setListener(this);
		timer.start();

		Button exitButton = (Button) findViewById(R.id.btn_exit_game);
		Button hintButton = (Button) findViewById(R.id.btn_game_hint);
		exitButton.setBackgroundColor(Color.TRANSPARENT);
		hintButton.setBackgroundColor(Color.TRANSPARENT);
		exitButton.setOnClickListener(this);
		hintButton.setOnClickListener(this);
	}

	final void updateScore() {
		// Score is padded to six digits, e.g. a score of 42 shows as 000042.
		this.scoreText.setText(BoardUtil.zeroPad(6,
				this.gameState.getScore()));
	}

	final void updateHintCount() {
		this.hintCountText.setText(String.valueOf(this.gameState
				.getHintCount()));
	}

	
	/**
	 * When showing, the image becomes visible and animates, and message 8 is sent to gameHandler
	 * 2000 ms later. When hiding, the image is removed from layout with GONE.
	 */
	protected void showLevelUp(boolean toShow) {
		if (toShow) {
			this.levelUpImage.setVisibility(View.VISIBLE);
			this.levelUpImage.startAnimation(this.gameResources.getLevelUpAnimation());
			this.gameHandler.sendEmptyMessageDelayed(8, 2000L);
		} else {
			this.levelUpImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Music and the timer are paused before OverActivity opens with request code 0. Its result
	 * code arrives in onActivityResult.
	 */
	final void endGame() {
		soundManager.pauseBackgroundMusic();
		soundManager.playFinishSound();
		timer.pause();
		Intent i = new Intent();
		i.setClass(this, OverActivity.class);
		startActivityForResult(i, 0);
	}

	@Override
	protected void refreshViews() {
		// Runs on create and after a retry. It resets the board view, resumes the timer and
		// redraws both counters.
		this.gameView.reset();
		timer.resume();
		updateHintCount();
		updateScore();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// OverActivity's retry sends 0 and its main-menu button sends 1. A cancelled result also
		// carries code 0 (RESULT_CANCELED), so it restarts the board as well.
		switch (resultCode) {
		case 0:
			refreshViews();
			break;
		case 1:
			finish();
			break;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_exit_game:
			showConfirmDialog(0);
			break;
		case R.id.btn_game_hint:
			// startHint reports whether a hint was used. The counter is redrawn only in that case.
			if (gameView.startHint()) {
				this.updateHintCount();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initViews();
		refreshViews();

		this.adview = ((AdvertisementRotatingView) findViewById(R.id.adview));

		// Outside the expected package, no ads are configured or started.
		if(isGenuinePackage()) {
			this.adview.loadConfig();
			// The cached banner always gets priority 1. The other two networks take their priority
			// from the loaded config, with defaults of 1 and 2, and a value of 0 or below skips
			// that network. For example, a config value of 0 for "google" leaves out the Google
			// banner.
			int priority = 1;
			CachedAdBanner ad = new CachedAdBanner(this);
			this.adview.registerAd(ad, priority);

			int mmedia_priority = this.adview.getConfigInt("mmedia", 1);
			if (mmedia_priority > 0){
				MillennialAdBanner mmedia = new MillennialAdBanner(this);
				this.adview.registerAd(mmedia, mmedia_priority);
			}

			int google_priority = this.adview.getConfigInt("google", 2);
			if(google_priority > 0){
				GoogleAdBanner google = new GoogleAdBanner(this);
				google.onMessage("game,puzzle,brain+teaser,android,mobile,app");
				this.adview.registerAd(google, google_priority);
			}

			this.adview.start();
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, 1, Menu.NONE, R.string.menu_new_game)
				.setIcon(android.R.drawable.ic_menu_edit);
		menu.add(Menu.NONE, 2, Menu.NONE, R.string.menu_highscore)
				.setIcon(android.R.drawable.ic_menu_myplaces);
		return super.onCreateOptionsMenu(menu);
	}

	protected void onDestroy() {
		adview.stop();
		if(timer!=null){
			timer.stop();
		}
		super.onDestroy();
	}

	/**
	 * HOME and SEARCH are swallowed and return false without calling super. BACK opens the exit
	 * confirmation instead of leaving the screen. All other keys get the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
		case KeyEvent.KEYCODE_SEARCH:
			break;

		case KeyEvent.KEYCODE_BACK: 
			showConfirmDialog(0);
			break;

		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	/**
	 * Item 1 asks for confirmation before a new game, and item 2 opens the high-score list on top
	 * of the game.
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			showConfirmDialog(1);
			break;
		case 2:
			Intent i = new Intent(this, HighscoreActivity.class);
			startActivity(i);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * The ads and the timer pause with the activity so elapsed play time does not advance in the
	 * background. onResume restarts both.
	 */
	protected void onPause() {
		adview.pause();
		if(timer!=null){
			timer.pause();
		}
		super.onPause();
	}

	protected void onResume() {
		adview.resume();
		if(timer!=null){
			timer.resume();
		}
		super.onResume();
	}
	
	@Override
	public void onTick(long timer, long hour, long minute, long second) {
		timeText.setText(TimeFormat.format(gameState.getElapsedTime()));
	}
}
