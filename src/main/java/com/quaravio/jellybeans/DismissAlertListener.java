package com.quaravio.jellybeans;

import android.content.DialogInterface;

/**
 * Dismisses the dialog that was clicked; the activity is left untouched.
 */
class DismissAlertListener
	implements android.content.DialogInterface.OnClickListener
{
	final BaseActivity activity;
	DismissAlertListener(BaseActivity baseactivity)
	{
		activity = baseactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}
}
