/*
 * Rotates registered ad units inside a layout. A background thread runs rotateLoop and posts
 * rotate requests to the handler. On the handler's thread, the next unit that attaches is shown
 * and the previous one is hidden. The loop, pause, resume, stop and registerAd coordinate through
 * lock and state; pause, resume and stop wake the waiting loop with notify. loadConfig reads the
 * ad configuration from shared preferences and starts a ConfigLoader when the stored copy is older
 * than three days, and saveConfig writes a downloaded copy back when the handler receives the
 * loaded message.
 */
package com.garvonor.android.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisementRotatingView extends RelativeLayout {
	static final String TAG = AdvertisementRotatingView.class
			.getCanonicalName();

	String config = null;
	private JSONObject parsedConfig = null;
	private long lastConfigUpdate = 0;

	/**
	 * A unit registered with quota n occupies n slots, so the same unit can appear several times
	 * in the list.
	 */
	ArrayList<AdUnit> ads = new ArrayList<AdUnit>();
	private RotateState state = RotateState.STOPPED;
	private Object lock = new Object();
	/**
	 * Upper bound for intervalMs, which doubles after each rotation: 8000, 16000, 32000, then
	 * 33000, where it stays.
	 */
	private int maxIntervalMs = 33000;
	private int intervalMs = 8000;
	int currentIndex = 0;
	boolean started = false;
	AdChangeListener listener = null;

	public AdvertisementRotatingView(Context context) {
		this(context, null, 0);
	}

	public AdvertisementRotatingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AdvertisementRotatingView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Created while the view is constructed, so its messages run on the looper of the thread that
	 * builds the view.
	 */
	Handler handler = new RotateHandler(this);

	/**
	 * Tries units from index to the end, then wraps to the start up to index - 1; with 4 slots and
	 * index 2 the order is 2, 3, 0, 1. Returns -1 when the list is empty or no unit attaches;
	 * attach loads units that are not ready yet.
	 */
	final int findAvailableAd(int index) {
		int retVal = -1;
		for (int i = index; i < ads.size(); i++) {
			AdUnit unit = ads.get(i);
			if (unit.attach(this)) {
				retVal = i;
				break;
			}
		}
		if (retVal < 0)
			for (int i = 0; i < index; i++) {
				AdUnit unit = ads.get(i);
				if (unit.attach(this)) {
					retVal = i;
					break;
				}
			}

		return retVal;
	}

	private void requestRotate() {
		handler.sendEmptyMessage(1001);
	}

	final void rotateLoop() {
		while (true) {
			synchronized (lock) {
				if (state == RotateState.RUNNING) {
					requestRotate();
					try {
						// wait releases lock, so pause, resume and stop can change state and end
						// the wait early through notify.
						lock.wait(intervalMs);
						if (intervalMs < maxIntervalMs) {
							intervalMs += intervalMs;
							if (intervalMs > maxIntervalMs)
								intervalMs = maxIntervalMs;
						}
					} catch (InterruptedException e1) {

					}
					// Re-checks state after every wake-up before posting the next rotation.
					continue;
				}
				// STOPPED ends the loop and with it the thread, while PASUED blocks here until
				// notified.
				if (state != RotateState.PASUED)
					break;
				try {
					lock.wait();
				} catch (InterruptedException e1) {
				}
			}
		}
	}

	final void saveConfig() {
		Log.i(TAG, "saveConfig config=" + config);
		SharedPreferences settings = getContext().getSharedPreferences(
				"adSettings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("adConfig", config);
		lastConfigUpdate = System.currentTimeMillis();
		editor.putLong("adConfigLastUpdate", lastConfigUpdate);
		editor.commit();
	}

	private void requestNewConfig() {
		Log.i(TAG, "requestNewConfig");
		new ConfigLoader(this).start();
	}

	/**
	 * Falls back to defaultvalue when nothing was parsed, the key is absent, or its value cannot
	 * be read as an int.
	 */
	public int getConfigInt(String name, int defaultvalue) {
		if (parsedConfig != null)
			try {
				if (parsedConfig.has(name))
					return parsedConfig.getInt(name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return defaultvalue;
	}

	public void start() {
		if (state == RotateState.STOPPED) {
			state = RotateState.RUNNING;
			// Only a STOPPED view starts a loop thread; a call while running or paused does
			// nothing.
			new Thread(new RotateRunnable(this)).start();
		}
	}

	public void registerAd(AdUnit unit, int quota) {
		Log.d(TAG, "register ad, quota " + quota);
		synchronized (lock) {
			Random r = new Random();
			// nextInt(size + 1) can pick any position including the end, scattering each copy
			// randomly through the rotation order.
			for (int i = 0; i < quota; i++)
				ads.add(r.nextInt(ads.size() + 1), unit);
		}
	}

	public void pause() {
		Log.d(TAG, "pause");
		synchronized (lock) {
			if (state == RotateState.RUNNING) {
				state = RotateState.PASUED;
				lock.notify();
			}
		}

		// Schedules a stop one hour (3600000 ms) later; resume cancels it, so a view left paused
		// for an hour releases its ads.
		handler.sendEmptyMessageDelayed(1002, 3600000);
	}

	public void resume() {
		Log.d(TAG, "resume");
		handler.removeMessages(1002);
		synchronized (lock) {
			if (state == RotateState.PASUED) {
				state = RotateState.RUNNING;
				lock.notify();
			}
		}
	}

	/**
	 * After stop() every unit has been released and the list cleared, so units must be registered
	 * again before start().
	 */
	public void stop() {
		// Set before notify so the woken loop sees STOPPED and exits instead of posting another
		// rotation.
		state = RotateState.STOPPED;
		synchronized (lock) {
			lock.notify();
			for (int i = 0; i < ads.size(); i++) {
				AdUnit unit = ads.get(i);
				unit.release();
			}
			ads.clear();
			// Reset to 0 because the list is now empty.
			currentIndex = 0;
			removeAllViews();
		}
	}

	public void loadConfig() {
		SharedPreferences settings = getContext().getSharedPreferences(
				"adSettings", Context.MODE_PRIVATE);
		config = settings.getString("adConfig", null);
		lastConfigUpdate = settings.getLong("adConfigLastUpdate", 0);
		Log.i(TAG, "init config=" + config);
		try {
			if (config != null)
				parsedConfig = new JSONObject(config);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Three days is 259200000 ms; a missing timestamp reads as 0, so a view with no saved
		// configuration always requests one.
		if (lastConfigUpdate + 3 * 24 * 3600 * 1000 < System
				.currentTimeMillis()) {
			Log.i(TAG, "ad config update of date!");
			requestNewConfig();
		}
	}
}
