/*
 * Drives the game's activities under Robolectric with the start, idle, next and startApp helpers
 * it inherits, tapping views or sending the back key. The flows covered are the splash handover,
 * the sound toggle, the more-games list, the upgrade and exit dialogs and the score-service login.
 * Results are read from the preferences file "jelly_beans_pre", from intents the shadows record,
 * from the latest dialog and toast, and from the score service's static current session, which
 * outlives each activity.
 */
package com.quaravio.jellybeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.quaravio.android.ui.AppsListActivity;
import com.quaravio.jellybeans.state.SoundManager;
import com.scoreloop.client.android.core.b.c;
import com.scoreloop.client.android.core.b.m;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppHost {

	@Test
	public void splashLeadsToTheMainScreen() throws Exception {
		Activity splash = start(SplashActivity.class, null);
		// Three seconds of idle time must be enough for the splash to finish itself.
		idle(3000);
		assertTrue(splash.isFinishing());
		MainActivity main = (MainActivity) next(splash);
		for (int id : new int[] { R.id.imgBtn_sound, R.id.btn_start_game, R.id.btn_high_score,
				R.id.btn_more_game, R.id.btn_upgrade })
			assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
	}

	@Test
	public void soundToggleIsShownAndStored() throws Exception {
		MainActivity main = startApp();
		ImageView sound = (ImageView) main.findViewById(R.id.imgBtn_sound);
		assertEquals(R.drawable.sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
		sound.performClick();
		assertEquals(R.drawable.sound_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
		// With a default of true this passes only if false was really written; the check after the
		// second click uses the opposite default for the same reason.
		assertFalse(main.getSharedPreferences("jelly_beans_pre", 0).getBoolean("pre_sound", true));
		sound.performClick();
		assertTrue(main.getSharedPreferences("jelly_beans_pre", 0).getBoolean("pre_sound", false));

		// The private bgMusic player is read by reflection so its own playing state can be
		// checked.
		Field field = SoundManager.class.getDeclaredField("bgMusic");
		field.setAccessible(true);
		MediaPlayer music = (MediaPlayer) field.get(main.soundManager);
		assertTrue(music.isPlaying());
		// EMULATE makes the shadow player react to calls in a wrong state as a real one would, so
		// the stop-and-resume pair below is held to the player's state rules.
		shadowOf(music).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		main.soundManager.stopAll();
		main.soundManager.resume();
		assertTrue(music.isPlaying());
	}

	@Test
	public void moreGamesListsTheOtherGamesAndAsksForTheStorePage() throws Exception {
		MainActivity main = startApp();
		main.findViewById(R.id.btn_more_game).performClick();
		AppsListActivity games = (AppsListActivity) next(main);
		ListView list = games.getListView();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Jelly Beans", list.getAdapter().getItem(0));
		shadowOf(list).performItemClick(0);
		Intent store = shadowOf(games).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.quaravio.jellybeans", store.getDataString());
	}

	@Test
	public void upgradeDialogsAskForTheStorePage() throws Exception {
		MainActivity main = startApp();
		main.findViewById(R.id.btn_upgrade).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Opened from the button, the dialog hides its don't-show-again box; buying opens the
		// full-version page and closes the dialog but keeps the main screen.
		assertEquals(View.GONE, dialog.findViewById(R.id.CheckBox_Upgrade).getVisibility());
		dialog.findViewById(R.id.Button_Upgrade_Buy).performClick();
		assertEquals(UpgradeBuyListener.FULL_VERSION_URI, shadowOf(main).getNextStartedActivity().getDataString());
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		// The back key brings up the same dialog; buying from there also finishes the activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.Button_Upgrade_Buy).performClick();
		assertEquals(UpgradeBuyListener.FULL_VERSION_URI, shadowOf(main).getNextStartedActivity().getDataString());
		assertTrue(main.isFinishing());
	}

	@Test
	public void exitDialogStoresDontShowAgain() throws Exception {
		MainActivity main = startApp();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((CheckBox) dialog.findViewById(R.id.CheckBox_Upgrade)).setChecked(true);
		dialog.findViewById(R.id.Button_Upgrade_Dismiss).performClick();
		assertTrue(main.isFinishing());
		// The default of true makes this pass only if the checked box stored false.
		assertFalse(main.getSharedPreferences("jelly_beans_pre", 0).getBoolean("show_upgrade", true));

		MainActivity again = startApp();
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(again.isFinishing());
		// With the preference stored, back finishes at once and makes no new dialog, so the latest
		// dialog is still the first one.
		assertTrue(ShadowDialog.getLatestDialog() == dialog);
	}

	@Test
	public void scoreServiceUserNameIsSyncedAndSent() throws Exception {
		MainActivity main = startApp();
		// Score-service answers are posted to the main looper, so idling lets them arrive.
		idle(0);
		assertEquals(m.a().f().f(), main.userSettings.getPlayerName());

		// The timestamp keeps the login unique among the users the service keeps for the whole
		// process.
		String taken = "Bob" + System.nanoTime();
		main.updateUsername(taken);
		idle(0);
		assertEquals(taken, main.userSettings.getPlayerName());

		// Making a client opens a new session with a new user, so taken now belongs to another
		// user and the new user's claim on it must fail.
		new c(main.getApplication(), "game", "secret", null);
		main.updateUsername("Ann" + System.nanoTime());
		idle(0);
		main.updateUsername(taken);
		idle(0);
		assertEquals(main.getString(R.string.toast_username_already_taken), ShadowToast.getTextOfLatestToast());
		// A refused login is put back to the last one sent, so the session user does not keep
		// taken.
		assertFalse(taken.equals(m.a().f().f()));

		// With no active network the request fails before reaching the service, and the
		// network-error toast must show.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		main.updateUsername("Cy");
		idle(0);
		assertEquals(main.getString(R.string.toast_net_error), ShadowToast.getTextOfLatestToast());
	}
}
