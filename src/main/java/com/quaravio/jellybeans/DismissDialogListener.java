/*
 * Dialog button handler that dismisses the dialog reporting the press, for any button index passed
 * in which.
 */
package com.quaravio.jellybeans;

import android.content.DialogInterface;

class DismissDialogListener
	implements DialogInterface.OnClickListener
{
	final BaseActivity activity;
	DismissDialogListener(final BaseActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
