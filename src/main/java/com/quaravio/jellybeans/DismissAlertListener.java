/*
 * Dialog button handler that closes the dialog whose button was pressed, whichever button it was.
 */
package com.quaravio.jellybeans;

import android.content.DialogInterface;

class DismissAlertListener
	implements DialogInterface.OnClickListener
{
	final BaseActivity activity;
	DismissAlertListener(BaseActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
