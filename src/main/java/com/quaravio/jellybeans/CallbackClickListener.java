package com.quaravio.jellybeans;

import android.content.DialogInterface;

/**
 * Dialog button handler that asks the activity to refresh its views.
 */
class CallbackClickListener
	implements android.content.DialogInterface.OnClickListener
{
	final BaseActivity activity;
	
	CallbackClickListener(BaseActivity baseactivity)
	{
		activity = baseactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		activity.refreshViews();
	}
}
