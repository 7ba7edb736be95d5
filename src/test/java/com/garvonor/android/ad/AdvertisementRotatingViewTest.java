/*
 * Tests AdvertisementRotatingView on its own, with stub units whose readiness the test sets. It
 * covers registration by quota, rotation that skips units not ready and wraps, and the pause of an
 * hour after which the view drops and releases its ads. Setup fills ads with a, b, c, a, so a
 * holds two slots and b, at slot 1, is not ready.
 */
package com.garvonor.android.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;
import android.view.View;

import com.quaravio.jellybeans.AppHost;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementRotatingViewTest {
	private AdvertisementRotatingView adview;
	private Unit a, b, c;
	private int changes;

	/** An ad unit that is ready when the test says so. */
	static class Unit extends AdUnit {
		/**
		 * One view per unit, so showing a again reuses the same child rather than adding one.
		 */
		final View view = new View(RuntimeEnvironment.getApplication());
		/**
		 * Flags the view's calls set, read back by the tests.
		 */
		boolean hidden, released;

		Unit(boolean ready) {
			this.ready = ready;
		}

		protected void load() {
		}

		protected void onShown() {
			hidden = false;
		}

		protected View createView() {
			return view;
		}

		protected void hide() {
			hidden = true;
		}

		protected void release() {
			released = true;
		}
	}

	@Before
	public void threeUnits() {
		adview = new AdvertisementRotatingView(RuntimeEnvironment.getApplication());
		adview.listener = new AdChangeListener() {
			public void onAdChanged() {
				changes++;
			}
		};
		a = new Unit(true);
		b = new Unit(false);
		c = new Unit(true);
		Collections.addAll(adview.ads, a, b, c, a);
	}

	/**
	 * Returns the slot index that the single rotation landed on.
	 */
	private int rotate() {
		adview.handler.handleMessage(Message.obtain(adview.handler, 1001));
		return adview.currentIndex;
	}

	@Test
	public void quotaRegistersAUnitThatManyTimes() {
		adview.ads.clear();
		adview.registerAd(a, 3);
		adview.registerAd(b, 2);
		assertEquals(5, adview.ads.size());
		assertEquals(3, Collections.frequency(adview.ads, a));
	}

	@Test
	public void rotationSkipsUnitsThatAreNotReadyAndWraps() {
		// Slot 1 (b) is skipped, so the first rotation lands on 2 and hides a.
		assertEquals(2, rotate());
		assertEquals(1, changes);
		assertTrue(a.hidden);
		assertEquals(3, rotate());
		assertTrue(c.hidden);
		// From slot 3 it wraps to 0; onShown clears a's hidden flag, and only two children exist
		// because b's view is never added.
		assertEquals(0, rotate());
		assertFalse(a.hidden);
		assertEquals(2, adview.getChildCount());
		// The listener is still at 1: the last two rotations did not tell it again.
		assertEquals(1, changes);

		a.ready = false;
		c.ready = false;
		assertEquals(-1, adview.findAvailableAd(1));
		// With no unit ready, findAvailableAd gives -1, yet a rotation still moves the index from
		// 0 to 1.
		assertEquals(1, rotate());
	}

	@Test
	public void aPauseOfAnHourStopsAndReleasesTheAdsUntilTheyAreRegisteredAgain() {
		rotate();
		adview.start();
		adview.pause();
		// 3000000 ms is 50 minutes, shorter than an hour, so the following resume keeps all four
		// slots.
		AppHost.idle(3000000);
		adview.resume();
		AppHost.idle(3600000);
		assertEquals(4, adview.ads.size());

		adview.pause();
		// A full hour of pause empties ads, removes every child and releases each unit.
		AppHost.idle(3600000);
		assertEquals(0, adview.ads.size());
		assertEquals(0, adview.getChildCount());
		assertTrue(a.released && b.released && c.released);

		// After the drop, registering again restarts from slot 0 with a single child.
		adview.registerAd(c, 1);
		assertEquals(0, rotate());
		assertEquals(1, adview.getChildCount());
	}
}
