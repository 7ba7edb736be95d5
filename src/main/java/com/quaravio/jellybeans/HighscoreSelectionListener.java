/*
 * Reloads highscores whenever the mode spinner selection changes, reading the spinner's current
 * position rather than the position argument; losing the selection does nothing.
 */
package com.quaravio.jellybeans;

import android.view.View;
import android.widget.AdapterView;

class HighscoreSelectionListener
	implements AdapterView.OnItemSelectedListener
{
	final HighscoreActivity activity;
	HighscoreSelectionListener(final HighscoreActivity activity)
	{
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		activity.loadScoresByMode(activity.modeSpinner.getSelectedItemPosition());
	}

	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
