package com.quaravio.jellybeans;

import android.content.DialogInterface;

/**
 * Dialog button handler that closes the whole activity.
 */
class FinishClickListener
	implements android.content.DialogInterface.OnClickListener
{
	final BaseActivity activity;
	FinishClickListener(final BaseActivity baseactivity)
	{
		activity = baseactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		activity.finish();
	}
}
