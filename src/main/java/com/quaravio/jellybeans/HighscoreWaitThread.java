package com.quaravio.jellybeans;

import android.os.Handler;

/**
 * Polls every 30 ms until myScoreShown is set, then sends message 0 once and ends. It ends
 * without a message once the activity is destroyed or the thread is interrupted.
 */
class HighscoreWaitThread extends Thread {
    final HighscoreActivity activity;
    private final Handler handler;
    
    HighscoreWaitThread(final HighscoreActivity activity, final Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void run() {
        super.run();
        do {
            if (activity.myScoreShown) {
                handler.sendEmptyMessage(0);
                break;
            }
            try {
            	Thread.sleep(30L);
            } catch (InterruptedException interruptedException) {
            	break;
            }
        } while (!activity.isDestroyed());
    }
}
