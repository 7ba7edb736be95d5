/*
 * Dialog button handler that finishes the owning activity when pressed; it does not call dismiss
 * on the dialog itself.
 */
package com.quaravio.jellybeans;

import android.content.DialogInterface;

class FinishClickListener
	implements DialogInterface.OnClickListener
{
	final BaseActivity activity;
	FinishClickListener(final BaseActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
