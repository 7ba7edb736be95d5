/*
 * Listener for request controllers. The single-argument callback does nothing, while the callback
 * that receives an exception shows toast 1 on the owning activity.
 */
package com.quaravio.jellybeans;

import com.scoreloop.client.android.core.a.i;
import com.scoreloop.client.android.core.a.m;

class RequestErrorListener implements m {
	final BaseActivity activity;

	RequestErrorListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(i requestController) {
	}

	@Override
	public void a(i requestController, Exception exception) {
		this.activity.showToast(1);
	}

}
