package com.quaravio.jellybeans;

import android.os.Handler;

/**
 * Polls every 30 ms until myScoreShown is set, then sends message 0 once and ends.
 */
class HighscoreWaitThread extends Thread {
    final HighscoreActivity activity;
    private final Handler handler;
    
    HighscoreWaitThread(final HighscoreActivity highscoreactivity, final Handler handler) {
        activity = highscoreactivity;
        this.handler = handler;
    }

    public void run() {
        super.run();
        do {
            // This loop has no timeout, so the thread keeps running until the flag becomes true.
            if (activity.myScoreShown) {
                handler.sendEmptyMessage(0);
                break;
            }
            try {
            	Thread.sleep(30L);
            } catch (InterruptedException interruptedException) {}
        } while (true);
    }
}
