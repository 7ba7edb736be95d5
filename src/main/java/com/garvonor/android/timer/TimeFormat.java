package com.garvonor.android.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts up from a start value in steps of one interval, telling its listener on the main thread
 * after each step while it runs. After stop() it can not be resumed.
 */
public class TimeFormat implements Runnable {
	private final long intervalMs;
	private long timer;
	private boolean running = false;
	private boolean stopped = false;
	private CountdownListener listener = null;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public TimeFormat(long intervalMs, long startMs) {
		this.intervalMs = intervalMs;
		this.timer = startMs;
	}

	/**
	 * Minutes and seconds of ms, each two digits at least: 65000 gives 01:05.
	 */
	public static String format(long ms) {
		// Truncates to whole seconds, and minutes do not wrap at 60: 999 gives 00:00, 3661000
		// gives 61:01.
		long seconds = ms / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	public void setListener(CountdownListener listener) {
		this.listener = listener;
	}

	public void start() {
		// Without the running check, a second start would post this twice and tick twice per
		// interval.
		if (!running && !stopped) {
			running = true;
			handler.postDelayed(this, intervalMs);
		}
	}

	public void pause() {
		running = false;
		// The part of the interval already waited is dropped; resume waits a full interval again.
		handler.removeCallbacks(this);
	}

	public void resume() {
		start();
	}

	public void stop() {
		pause();
		// The pending tick is removed first; stopped then turns every later start into a no-op.
		stopped = true;
	}

	public void run() {
		timer += intervalMs;
		// Reposting before the listener runs lets the listener call pause() or stop() and have it
		// stick.
		handler.postDelayed(this, intervalMs);
		if (listener != null) {
			long seconds = timer / 1000;
			// Hours do not wrap: 3600000 gives 1, 0, 0.
			listener.onTick(timer, seconds / 3600, seconds / 60 % 60, seconds % 60);
		}
	}
}
