/*
 * View click handler that dismisses the Dialog given at construction, letting a button inside a
 * custom dialog layout close it.
 */
package com.quaravio.jellybeans;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener
	implements View.OnClickListener
{
	final MainActivity activity;
	private final Dialog dialog;
	
	DismissDialogClickListener(MainActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View view)
	{
		dialog.dismiss();
	}
}
