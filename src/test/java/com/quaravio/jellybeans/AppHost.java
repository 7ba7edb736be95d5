package com.quaravio.jellybeans;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.quaravio.jellybeans.game.Board;
import com.quaravio.jellybeans.game.JellyBean;
import com.quaravio.jellybeans.state.GameResources;
import com.quaravio.jellybeans.state.GameSettings;
import com.quaravio.jellybeans.state.SoundManager;
import com.quaravio.jellybeans.view.GameView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part for the tests: a device that plays the app's sounds, a process with fresh
 * singletons, and screens started from the intents the app sends.
 */
public abstract class AppHost {
	/**
	 * Every screen started, so closeScreens can end the ones still alive after each test.
	 */
	private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	@Before
	public void freshProcess() {
		// Gives every media source empty info, so the app's sounds can be prepared on the host.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// The singletons would carry state from one test to the next in the same process.
		Board.resetInstance();
		GameResources.clearInstance();
		GameSettings.clearInstance();
		SoundManager.clearInstance();
	}

	@After
	public void closeScreens() {
		for (ActivityController<?> controller : started)
			if (!controller.get().isDestroyed())
				controller.pause().stop().destroy();
	}

	public <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup drives the screen through create, start and resume to visible, as a launch does.
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		started.add(controller);
		return controller.get();
	}

	/** Starts the screen that the activity asked for last. */
	public Activity next(Activity from) throws Exception {
		// getNextStartedActivity removes the intent it returns, so each call yields the next one;
		// with none left it is null and getComponent throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Only explicit intents work here: the class comes from the component.
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** The app from its launcher intent to the main screen. */
	public MainActivity startApp() throws Exception {
		Activity splash = start(SplashActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
		// The splash asks for the next screen only after a delay on the main looper.
		idle(3000);
		return (MainActivity) next(splash);
	}

	public GameActivity startGame() throws Exception {
		MainActivity main = startApp();
		main.findViewById(R.id.btn_start_game).performClick();
		return (GameActivity) next(main);
	}

	/** Sets the board to a pattern that has no match and no move that makes one. */
	public static void noMoves(JellyBean[][] cells) {
		// Example: column 1, row 2 gets (2 + 2) % 7 = 4; a column steps by 1 per row and a row by
		// 2 per column.
		for (int column = 0; column < 8; column++)
			for (int row = 0; row < 8; row++)
				cells[column][row].setType((2 * column + row) % 7);
	}

	/** Swipes on the board from a tile by (columns, rows), then waits for the turn to end. */
	public static void swipe(GameView view, int column, int row, int columns, int rows) throws Exception {
		// Tiles are 40 px apart and +20 hits the centre: column 2 gives x = 100.
		float x = column * 40 + 20;
		float y = row * 40 + 20;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// Snapshot between down and up, so only threads started by the up are joined.
		Set<Thread> before = threads();
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + 40 * columns, y + 40 * rows, 0));
		join(before);
	}

	public static void idle(long ms) {
		// Runs main-looper tasks due within ms on the paused clock; 0 runs only what is due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	public static Set<Thread> threads() {
		// A copy, so later snapshots can be compared with it.
		return new HashSet<Thread>(Thread.getAllStackTraces().keySet());
	}

	/** Waits for the threads started since the snapshot, then runs what they posted. */
	public static void join(Set<Thread> before) throws InterruptedException {
		for (Thread thread : threads())
			if (!before.contains(thread))
				thread.join();
		idle(0);
	}
}
