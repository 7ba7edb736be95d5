package com.quaravio.jellybeans;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The upgrade dialog's buy button: asks for the full version's store page and closes the dialog.
 */
class UpgradeBuyListener
	implements View.OnClickListener
{
	static final String FULL_VERSION_URI = "market://details?id=com.quaravio.jellybeans.full";
	/**
	 * Package-visible so ExitUpgradeBuyListener can finish the same activity.
	 */
	final MainActivity activity;
	private final Dialog dialog;

	UpgradeBuyListener(MainActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View view)
	{
		// Asked for before the dialog is dismissed.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FULL_VERSION_URI)));
		dialog.dismiss();
	}
}
