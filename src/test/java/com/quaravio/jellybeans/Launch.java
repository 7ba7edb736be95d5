package com.quaravio.jellybeans;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import adserver.AdServer;

/**
 * Starts the ad server stand-in, then the app in its Android host, Robolectric, as Android does:
 * the application class from the manifest, the launcher activity from the launcher intent, then
 * each screen it starts, until the main screen. Prints what that screen shows and saves it as target/main-screen.png.
 * Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void start() throws Exception {
		// Started before the app, so the app's first requests reach it.
		System.out.println("started ad server stand-in on " + AdServer.start().getAddress());
		// the host can play the app's sound files
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = null;
		// Follows each screen's next started intent until a screen starts none; that last screen
		// is the main one.
		while (intent != null) {
			// Only explicit intents work: the class comes from the component.
			activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			System.out.println("started " + activity.getClass().getSimpleName());
			// Five seconds on the paused clock per screen lets delayed starts run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			intent = shadowOf(activity).getNextStartedActivity();
		}
		View content = activity.findViewById(android.R.id.content);
		print(content);
		// The root view covers the whole window, not just the content; drawing it needs the native
		// graphics mode set above.
		Bitmap screen = Bitmap.createBitmap(content.getRootView().getWidth(),
				content.getRootView().getHeight(), Bitmap.Config.ARGB_8888);
		content.getRootView().draw(new Canvas(screen));
		// FileOutputStream does not create directories, so target must already exist.
		try (FileOutputStream png = new FileOutputStream("target/main-screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
	}

	private static void print(View view) {
		// Visibility is checked on leaves only: children of a hidden group are still printed.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
		} else if (view.getVisibility() == View.VISIBLE) {
			String shows = view instanceof TextView ? "\"" + ((TextView) view).getText() + "\""
					: view instanceof ImageView ? "image " + view.getResources().getResourceEntryName(
							shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId()) : "";
			// Every printed view needs a resource id, and every printed ImageView a drawable from
			// a resource; getResourceEntryName throws otherwise.
			System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + ": "
					+ view.getClass().getSimpleName() + " " + shows);
		}
	}
}
