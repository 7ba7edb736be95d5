/*
 * Closes the upgrade dialog and finishes the main activity; if the dialog's upgrade checkbox is
 * ticked, it first stores show_upgrade as false in the jelly_beans_pre preferences.
 */
package com.quaravio.jellybeans;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

class UpgradeDialogListener
	implements View.OnClickListener
{
	final MainActivity activity;
	private final Dialog dialog;
	
	UpgradeDialogListener(MainActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View view)
	{
		if (((CheckBox)dialog.findViewById(R.id.CheckBox_Upgrade)).isChecked()) {
			SharedPreferences.Editor editor =  activity.getSharedPreferences("jelly_beans_pre", Context.MODE_PRIVATE).edit();
			editor.putBoolean("show_upgrade", false);
			// commit writes synchronously, so the flag is stored before the activity finishes.
			editor.commit();
		}
		dialog.dismiss();
		activity.finish();
	}
}
