package com.quaravio.jellybeans;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog; the activity stays open.
 */
class DismissDialogClickListener
	implements android.view.View.OnClickListener
{
	final MainActivity activity;
	private final Dialog dialog;
	
	DismissDialogClickListener(MainActivity mainactivity, Dialog dialog1)
	{
		activity = mainactivity;
		dialog = dialog1;
	}

	public void onClick(View view)
	{
		dialog.dismiss();
	}
}
