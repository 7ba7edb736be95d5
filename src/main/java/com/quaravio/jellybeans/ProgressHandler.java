/*
 * Handler that shows the owning activity's progress dialog on message 0 and hides it on message 1,
 * ignoring other codes. It is created during activity field setup, so it runs on the main thread's
 * looper.
 */
package com.quaravio.jellybeans;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	final BaseActivity activity;

	ProgressHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			this.activity.progressDialog.show();
			break;
		case 1:
			this.activity.progressDialog.hide();
			break;
		}
	}
}
