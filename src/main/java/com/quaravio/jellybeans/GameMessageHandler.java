/*
 * Runs on the handler's thread and maps each numeric message code to one call on the GameActivity,
 * its game view or its sound manager; unknown codes do nothing.
 */
package com.quaravio.jellybeans;

import android.os.Handler;
import android.os.Message;

class GameMessageHandler extends Handler
{

	final GameActivity activity;

	GameMessageHandler(final GameActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch (message.what)
		{
		case 2:
			activity.updateScore();
			break;

		case 3:
			activity.gameView.toggleTouch();
			break;

		case 4:
			activity.endGame();
			break;

		case 5:
			activity.soundManager.playClearSound();
			break;

		case 6:
			activity.gameView.stopHint();
			break;

		// Code 7 refreshes the hint count before showing the level-up notice with true; code 8
		// shows it with false.
		case 7:
			activity.updateHintCount();
			activity.showLevelUp(true);
			break;

		case 8:
			activity.showLevelUp(false);
			break;
		// Code 1 redraws the game view.
		case 1:
			activity.gameView.invalidate();
			break;
		default:
			break;
		}
	}
}
