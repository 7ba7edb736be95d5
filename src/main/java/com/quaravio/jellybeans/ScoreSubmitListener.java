/*
 * Handles both outcomes of a score request: success calls the activity's loadData, while failure
 * sends message 1 to its progress handler and shows toast 1.
 */
package com.quaravio.jellybeans;

import com.scoreloop.client.android.core.a.i;
import com.scoreloop.client.android.core.a.m;

class ScoreSubmitListener implements m
{
	final BaseActivity activity;
	
	ScoreSubmitListener(final BaseActivity activity)
	{
		this.activity = activity;
	}

	public void a(i request)
	{
		activity.loadData();
	}

	public void a(i request, Exception exception)
	{
		activity.progressHandler.sendEmptyMessage(1);
		activity.showToast(1);
	}
}
