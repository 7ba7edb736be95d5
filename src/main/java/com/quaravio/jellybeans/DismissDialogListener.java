package com.quaravio.jellybeans;

import android.content.DialogInterface;

/**
 * Dialog button handler that only dismisses the dialog and leaves the activity running.
 */
class DismissDialogListener
	implements android.content.DialogInterface.OnClickListener
{
	final BaseActivity activity;
	DismissDialogListener(final BaseActivity baseactivity)
	{
		activity = baseactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}
}
