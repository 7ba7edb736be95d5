package com.quaravio.jellybeans;

import android.view.View;
import android.widget.AdapterView;

/**
 * Reloads scores whenever the mode spinner changes.
 */
class HighscoreSelectionListener
	implements android.widget.AdapterView.OnItemSelectedListener
{
	final HighscoreActivity activity;
	HighscoreSelectionListener(final HighscoreActivity highscoreactivity)
	{
		activity = highscoreactivity;
	}

	public void onItemSelected(AdapterView adapterview, View view, int i, long l)
	{
		// Reads the spinner's position directly instead of the callback's position argument.
		activity.loadScoresByMode(activity.modeSpinner.getSelectedItemPosition());
	}

	public void onNothingSelected(AdapterView adapterview)
	{
	}
}
