/*
 * Main menu. It starts the game, the high-score list and the app list, and it toggles sound and
 * shows the upgrade dialog. The upgrade button and the back-key upgrade prompt appear only when
 * the package check passes. onCreate builds the views and then starts the user session. onDestroy
 * stops sound and clears the shared singletons that every screen fetches.
 */
package com.quaravio.jellybeans;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.quaravio.android.ui.AppsListActivity;

public class MainActivity extends BaseActivity implements View.OnClickListener {
	private ImageView soundImage;

	private void initViews() {
		this.soundImage = ((ImageView) findViewById(R.id.imgBtn_sound));
		this.soundImage.setOnClickListener(this);

		Button moreGameBtn = (Button) findViewById(R.id.btn_more_game);
		Button btnStartGame = (Button) findViewById(R.id.btn_start_game);
		Button btnHighScore = (Button) findViewById(R.id.btn_high_score);
		Button btnUpgrade = (Button) findViewById(R.id.btn_upgrade);
		moreGameBtn.setOnClickListener(this);
		btnStartGame.setOnClickListener(this);
		btnHighScore.setOnClickListener(this);

		// In any other package the upgrade button is hidden and gets no listener.
		if (isGenuinePackage()) {
			btnUpgrade.setOnClickListener(this);
		} else {
			btnUpgrade.setVisibility(View.GONE);
		}
		updateSoundIcon();
	}

	/**
	 * The new value is saved immediately, so it persists even if the app is killed.
	 */
	private void toggleSound() {
		this.userSettings.toggleSound();
		this.userSettings.save();
	}

	private void updateSoundIcon() {
		if (this.userSettings.isSoundEnabled()) {
			this.soundImage.setImageResource(R.drawable.sound_on);
		} else {
			this.soundImage.setImageResource(R.drawable.sound_off);
		}

		// Runs after every icon update, including the first one from initViews, so the background
		// music follows the current setting.
		this.soundManager.updateBackgroundMusic();
	}

	/**
	 * Exit variant of the upgrade dialog. It keeps the checkbox visible, labels dismiss as exit,
	 * and uses ExitUpgradeBuyListener and UpgradeDialogListener instead of the menu variant's
	 * listeners.
	 */
	private void showExitUpgradeDialog() {
		Dialog upgradeDialog = new Dialog(this);
		upgradeDialog.setContentView(R.layout.upgrade);
		upgradeDialog.setTitle(R.string.upgrade_title);

		Button buyButton = (Button) upgradeDialog.findViewById(R.id.Button_Upgrade_Buy);
		buyButton.setOnClickListener(new ExitUpgradeBuyListener(this, upgradeDialog));

		Button dismissButton = (Button) upgradeDialog.findViewById(R.id.Button_Upgrade_Dismiss);
		dismissButton.setText(getString(R.string.upgrade_exit));
		dismissButton.setOnClickListener(new UpgradeDialogListener(this, upgradeDialog));

		upgradeDialog.show();
	}

	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.btn_start_game:
			i = new Intent(this, GameActivity.class);
			startActivity(i);
			break;
		case R.id.btn_high_score:
			i = new Intent(this, HighscoreActivity.class);
			startActivity(i);
			break;
		case R.id.btn_more_game:
			i = new Intent(this, AppsListActivity.class);
			// Passes a fixed "app_name" extra to the app list screen.
			i.putExtra("app_name","giftmatch");
			startActivity(i);
			break;
		case R.id.btn_upgrade:
			Dialog upgradeDialog = new Dialog(this);
			upgradeDialog.setContentView(R.layout.upgrade);
			upgradeDialog.setTitle(R.string.upgrade_title);
			CheckBox checkBox = (CheckBox) upgradeDialog.findViewById(R.id.CheckBox_Upgrade);
			// The menu variant hides the checkbox that the exit variant shows.
			checkBox.setVisibility(View.GONE);

			Button buyButton = (Button) upgradeDialog.findViewById(R.id.Button_Upgrade_Buy);
			buyButton.setOnClickListener(new UpgradeBuyListener(this, upgradeDialog));

			Button dismissButton = (Button) upgradeDialog.findViewById(R.id.Button_Upgrade_Dismiss);
			dismissButton.setText(getString(R.string.upgrade_nothanks));
			dismissButton.setOnClickListener(new DismissDialogClickListener(this, upgradeDialog));

			upgradeDialog.show();
			break;
		case R.id.imgBtn_sound:
			// Toggling first means the icon and music reflect the new value.
			toggleSound();
			updateSoundIcon();
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		initViews();
		initSession();
	}

	protected void onDestroy() {
		this.soundManager.stopAll();
		// Sound is stopped before the singletons are cleared.
		releaseServices();
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In the expected package, BACK either shows the exit upgrade dialog or finishes,
		// depending on the "show_upgrade" preference, which defaults to true. It returns true
		// because the key is handled. Other keys, or any key in another package, get the default
		// handling.
		if ((isGenuinePackage()) && (keyCode == KeyEvent.KEYCODE_BACK)) {
			SharedPreferences settings = getSharedPreferences(
					"jelly_beans_pre", Context.MODE_PRIVATE);

			if (settings.getBoolean("show_upgrade", true)) {
				showExitUpgradeDialog();
			} else {
				finish();
			}

		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	protected void onStart() {
		super.onStart();
		// Resumes sound each time the menu becomes visible again, for example after a game closes.
		this.soundManager.resume();
	}
}
