/*
 * Dialog button handler that, whichever button is pressed, asks the owning BaseActivity to refresh
 * its views.
 */
package com.quaravio.jellybeans;

import android.content.DialogInterface;

class CallbackClickListener
	implements DialogInterface.OnClickListener
{
	final BaseActivity activity;
	
	CallbackClickListener(BaseActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		activity.refreshViews();
	}
}
