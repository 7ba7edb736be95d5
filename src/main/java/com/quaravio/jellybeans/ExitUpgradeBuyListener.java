package com.quaravio.jellybeans;

import android.app.Dialog;
import android.view.View;

/**
 * The buy button of the upgrade dialog shown on exit: as UpgradeBuyListener, then the main screen
 * finishes.
 */
class ExitUpgradeBuyListener extends UpgradeBuyListener
{
	ExitUpgradeBuyListener(MainActivity activity, Dialog dialog)
	{
		super(activity, dialog);
	}

	public void onClick(View view)
	{
		super.onClick(view);
		// Runs after super, so the store is asked for and the dialog closed first.
		activity.finish();
	}
}
