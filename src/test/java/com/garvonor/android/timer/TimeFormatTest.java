/*
 * Tests TimeFormat.format's minutes:seconds text, and that a running TimeFormat ticks once each
 * interval on the main looper, never while paused and never after stop.
 */
package com.garvonor.android.timer;

import static org.junit.Assert.assertEquals;

import com.quaravio.jellybeans.AppHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeFormatTest {

	@Test
	public void formatsMinutesAndSeconds() {
		// 999 ms truncates to 0 s; 3661000 ms is 3661 s, so minutes run past 59 to 61.
		assertEquals("00:00", TimeFormat.format(999));
		assertEquals("01:05", TimeFormat.format(65000));
		assertEquals("59:59", TimeFormat.format(3599999));
		assertEquals("61:01", TimeFormat.format(3661000));
	}

	@Test
	public void ticksEachIntervalWhileRunningOnly() {
		final List<String> ticks = new ArrayList<String>();
		// Starts 2000 ms short of an hour, so the second tick crosses to 1:0:0.
		TimeFormat timer = new TimeFormat(1000, 3598000);
		timer.setListener(new CountdownListener() {
			public void onTick(long count, long hour, long minute, long second) {
				ticks.add(count + " " + hour + ":" + minute + ":" + second);
			}
		});
		timer.start();
		// Already running, so resume does nothing; a second post would double the ticks.
		timer.resume();
		// 2500 ms holds the ticks at 1000 and 2000 only.
		AppHost.idle(2500);
		assertEquals("[3599000 0:59:59, 3600000 1:0:0]", ticks.toString());
		timer.pause();
		AppHost.idle(5000);
		assertEquals(2, ticks.size());
		timer.resume();
		AppHost.idle(1000);
		assertEquals("3601000 1:0:1", ticks.get(2));
		timer.stop();
		// After stop the stopped flag keeps resume from posting again.
		timer.resume();
		AppHost.idle(5000);
		assertEquals(3, ticks.size());
	}
}
