package com.garvonor.android.ad;

import android.view.View;

/**
 * One ad source. attach() loads it on demand, and only a ready unit is added or brought to the
 * front.
 */
public abstract class AdUnit {
	private static final String TAG = AdUnit.class.getCanonicalName();
	protected static boolean testMode = false;
	protected boolean ready = false;
	private AdReadyListener listener = null;

	public void ensureLoaded() {
		if (!ready)
			load();
	}
	
	public void onMessage(String message){
		
	}

	protected abstract void load();

	protected abstract void onShown();

	/**
	 * The listener is told only on a change to ready, not on a change to not ready.
	 */
	protected synchronized void setReady(boolean b) {
		this.ready = b;
		if ((this.ready) && (this.listener != null)) {
			this.listener.onReady(this);
		}
	}

	/**
	 * Returns false when the unit is still not ready after ensureLoaded(). The view is added to
	 * the parent whenever it has none: on the first successful attach, and again after stop()
	 * has removed it.
	 */
	final synchronized boolean attach(AdvertisementRotatingView parent) {
		boolean retVal = true;
		ensureLoaded();
		if (ready) {
			View v = createView();
			if (v.getParent() == null) {
				parent.addView(v);
			}
			parent.bringChildToFront(v);
			parent.invalidate();
			onShown();
		} else {
			retVal = false;
		}
		return retVal;
	}

	protected abstract View createView();

	protected abstract void hide();

	protected abstract void release();
}
