/*
 * Tests the ad view on the game screen through the whole app as AppHost starts it. One test counts
 * the banner types registered by default, and one checks the priorities read from a config stored
 * in the "adSettings" preferences. The last starts the local AdServer and checks that the first
 * start saves the fetched config and ad id, and that the downloaded ad shows until it is clicked.
 * Each rotation is driven by handing a message to the view's handler directly, so no test waits on
 * the clock.
 */
package com.garvonor.android.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.garvonor.android.ad.banner.CachedAdBanner;
import com.garvonor.android.ad.banner.GoogleAdBanner;
import com.garvonor.android.ad.banner.MillennialAdBanner;
import com.google.ads.GoogleAdView;
import com.millennialmedia.android.MMAdView;
import com.quaravio.jellybeans.AppHost;
import com.quaravio.jellybeans.GameActivity;
import com.quaravio.jellybeans.R;
import com.sun.net.httpserver.HttpServer;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import adserver.AdServer;

// the host decodes the downloaded ad image as a device does
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppHost {

	/**
	 * The cast fails the test if the game layout holds another view type under R.id.adview.
	 */
	private static AdvertisementRotatingView adview(GameActivity game) {
		return (AdvertisementRotatingView) game.findViewById(R.id.adview);
	}

	/** Rotates once and returns the one ad view shown. */
	private static View rotate(AdvertisementRotatingView adview) {
		// handleMessage runs at once on this thread, so the visible child can be read straight
		// after.
		adview.handler.handleMessage(Message.obtain(adview.handler, 1001));
		View shown = null;
		for (int i = 0; i < adview.getChildCount(); i++) {
			if (adview.getChildAt(i).getVisibility() == View.VISIBLE) {
				// Asserting null before each assignment fails the test if more than one child is
				// visible after a rotation; the result is null if none is.
				assertEquals(null, shown);
				shown = adview.getChildAt(i);
			}
		}
		return shown;
	}

	/**
	 * Counts slots, not distinct units: ads holds a unit once for each share of its quota.
	 */
	private static int count(AdvertisementRotatingView adview, Class<?> cls) {
		int count = 0;
		for (AdUnit unit : adview.ads)
			if (cls.isInstance(unit))
				count++;
		return count;
	}

	@Test
	public void gameScreenShowsTheAdNetworksInTurn() throws Exception {
		AdvertisementRotatingView adview = adview(startGame());
		// Runs what start-up posted to the main looper before the counts are taken.
		idle(0);
		assertEquals(1, count(adview, CachedAdBanner.class));
		assertEquals(1, count(adview, MillennialAdBanner.class));
		assertEquals(2, count(adview, GoogleAdBanner.class));
		Set<Class<?>> shown = new HashSet<Class<?>>();
		// Four rotations over the four slots; the set ignores order and repeats, so only the
		// presence of both network views is checked.
		for (int i = 0; i < 4; i++)
			shown.add(rotate(adview).getClass());
		assertTrue(shown.contains(MMAdView.class));
		assertTrue(shown.contains(GoogleAdView.class));
	}

	@Test
	public void storedConfigSetsThePriorities() throws Exception {
		// The config is stored before the game starts and stamped with the current time; the
		// trailing \n\r stays in the stored string, so parsing must tolerate text after the JSON.
		RuntimeEnvironment.getApplication().getSharedPreferences("adSettings", 0).edit()
				.putString("adConfig", "{\"mmedia\":0,\"google\":3}\n\r")
				.putLong("adConfigLastUpdate", System.currentTimeMillis()).commit();
		AdvertisementRotatingView adview = adview(startGame());
		// Four slots with 0 Millennial and 3 Google leave one slot for any other unit.
		assertEquals(4, adview.ads.size());
		assertEquals(0, count(adview, MillennialAdBanner.class));
		assertEquals(3, count(adview, GoogleAdBanner.class));
	}

	@Test
	public void firstStartStoresTheConfigAndShowsTheDownloadedAdUntilItIsClicked() throws Exception {
		// The finally block also clears the proxy system properties, so later tests in the same
		// JVM do not route through the stopped server.
		HttpServer server = AdServer.start();
		try {
			// The snapshot lets the loop below join only threads created since, and of those only
			// the ones whose class is under com.garvonor.
			Set<Thread> before = threads();
			GameActivity game = startGame();
			for (Thread thread : threads())
				if (!before.contains(thread) && thread.getClass().getName().startsWith("com.garvonor"))
					thread.join();
			// Runs what the joined threads posted to the main thread before the saved settings are
			// read.
			idle(0);
			SharedPreferences settings = game.getSharedPreferences("adSettings", 0);
			assertTrue(settings.getString("adConfig", "").contains("\"mmedia\""));
			assertEquals(1, settings.getInt("adId", 0));

			AdvertisementRotatingView adview = adview(game);
			View shown = null;
			// Stops at the first ImageView shown, which is the downloaded ad's view here.
			for (int i = 0; i < 4 && !(shown instanceof ImageView); i++)
				shown = rotate(adview);
			// The click goes through AdClickListener: clickCount goes up, the settings are saved
			// and the store intent is started.
			shown.performClick();
			assertEquals("market://details?id=com.quaravio.giftmatch",
					shadowOf(game).getNextStartedActivity().getDataString());
			assertEquals(1, settings.getInt("clickCount", 0));
			// A new banner reads the saved click, so the clicked ad is no longer ready.
			assertFalse(new CachedAdBanner(game).ready);
		} finally {
			server.stop(0);
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}
}
