package com.garvonor.android.timer;

/**
 * Told on the main thread once every interval while a TimeFormat runs.
 */
public interface CountdownListener {
	/**
	 * timer is the count in ms; hour, minute and second are that count split into clock parts.
	 */
	void onTick(long timer, long hour, long minute, long second);
}
