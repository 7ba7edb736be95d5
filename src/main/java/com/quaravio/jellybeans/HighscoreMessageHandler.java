/*
 * On any message, converts up to the first ten scores in the captured list into ScoreEntry
 * objects, installs a new HighscoreAdapter on the activity's score list and sends message 1 to its
 * progress handler.
 */
package com.quaravio.jellybeans;

import android.os.Handler;
import android.os.Message;

import com.quaravio.jellybeans.game.ScoreEntry;
import com.scoreloop.client.android.core.b.k;

import java.util.List;

class HighscoreMessageHandler extends Handler
{

	final HighscoreActivity activity;
	private  final List scores;

	HighscoreMessageHandler(
			final HighscoreActivity activity, final List scores)
	{
		this.activity = activity;
		this.scores = scores;
	}

	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		// Eleven slots; any slot past the converted scores stays null.
		ScoreEntry[] entries = new ScoreEntry[11];
		for (int i = 0; i < scores.size() && i < 10; i++)
			{
			k score = (k) scores.get(i);
			int rank = score.d().intValue();
			// Turns the one-based rank from d() into a zero-based one, e.g. 1 becomes 0.
			rank--;
			String name = score.f().f();
			int minorResult = (int)score.e().doubleValue();
			long result = (long)score.b().doubleValue();
			entries[i] = new ScoreEntry(rank, minorResult, result, name);
		}

		activity.scoreList.setAdapter(new HighscoreAdapter(activity, activity, entries));
		activity.progressHandler.sendEmptyMessage(1);
	}

}
