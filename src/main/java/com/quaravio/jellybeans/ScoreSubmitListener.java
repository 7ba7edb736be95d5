package com.quaravio.jellybeans;

import com.scoreloop.client.android.core.a.i;

/**
 * Callback for a score submission; success reloads data, failure hides progress and shows a toast.
 */
class ScoreSubmitListener implements com.scoreloop.client.android.core.a.m
{
	final BaseActivity activity;
	
	ScoreSubmitListener(final BaseActivity baseactivity)
	{
		activity = baseactivity;
	}

	public void a(i i)
	{
		activity.loadData();
	}

	/**
	 * Failure path: message 1 to progressHandler, then toast code 1.
	 */
	public void a(i i, Exception exception)
	{
		activity.progressHandler.sendEmptyMessage(1);
		activity.showToast(1);
	}
}
