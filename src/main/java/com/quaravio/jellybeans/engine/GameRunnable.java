/*
 * Runs one turn on a worker thread. It animates the moves held by the board and applies them, then
 * loops finding matches, animating and removing them, scoring, and animating the falls until no
 * match remains. The board is read and changed only while its lock is held. The whole turn holds
 * the handler lock, so runs sharing that handler wait for each other. Progress is reported as
 * empty messages with numeric codes.
 */
package com.quaravio.jellybeans.engine;

import android.os.Handler;

import com.quaravio.jellybeans.game.Board;

import java.util.ArrayList;

public class GameRunnable implements Runnable {
    Handler handler;
    Board board;
    ArrayList<Mover> moves = new ArrayList<Mover>();
    ArrayList<Mover> refills = new ArrayList<Mover>();
    ArrayList<ItemList> matches = new ArrayList<ItemList>();
    boolean matched;

    public GameRunnable(Handler handler) {
        this.handler = handler;
        board = Board.getInstance();
        matched = false;
    }

    /**
     * Steps every move and refill together, sleeping delayMs per frame, until all have arrived.
     */
    private void animateMovers(int delayMs) {
        loadMoves();
        loadRefills();
        ArrayList<Mover> movers = new ArrayList<Mover>();
        movers.addAll(moves);
        movers.addAll(refills);
        // The mover list and its count are fixed before looping; each mover flags its own arrival
        // through checkArrived after a step.
        int moveCount = movers.size();
      
        do {
            int movecounter = 0;
            // Each frame steps every mover not yet arrived and counts those already arrived,
            // sending a redraw message per stepped mover.
            for (int i = 0; i < moveCount;) {
                Mover mover = movers.get(i);
                if (!mover.arrived) {
                    mover.step();
                    mover.settleIfFalling();
                    mover.checkArrived();
                    handler.sendEmptyMessage(1);
                } else {
                    movecounter++;
                }
                i++;
            }

            // The loop ends only when a pass finds every mover already arrived, so after the last
            // step it sleeps once more; with no movers it ends at once.
            if (movecounter == moveCount)
                break;
            // An interrupt during the sleep is swallowed and the animation carries on.
            try {
                Thread.sleep(delayMs);
            } catch (InterruptedException e) {
            }
        } while (true);
    }

    /**
     * Shrinks each unsettled entry's offset every 30 ms frame until every match list reports all
     * settled, sending one redraw message per updated entry; with no matches it returns at once.
     */
    private void animateMatches() {
        loadMatches();
        int matchCount = matches.size();
        
        do {
            int settledCount = 0;
            for (int i = 0; i < matchCount; i++) {
                ItemList match = matches.get(i);
                if (!match.allSettled()) {
                    int entryCount = match.size();
                    for (int j = 0; j < entryCount; j++) {
                        Entry entry = match.getEntry(j);
                        if (!entry.settled) {
                            entry.applyOffset();
                            entry.checkSettled();
                            handler.sendEmptyMessage(1);
                        }
                    }
                } else {
                    settledCount++;
                }
            }

            if (matchCount == settledCount)
                break;
            try {
                Thread.sleep(30L);
            } catch (InterruptedException e) {
            }
        } while (true);
    }

    private void animateFast() {
        // Falls after a removal use 10 ms frames.
        animateMovers(10);
    }

    private void animateSlow() {
        // Moves before and outside the cascade use 30 ms frames.
        animateMovers(30);
    }

    public void loadMoves() {
        // Replaces the cached list with the board's current one; each animation reloads before it
        // starts.
        moves.clear();
        moves.addAll(board.getMoves());
    }

    public void loadMatches() {
        matches.clear();
        matches.addAll(board.getMatches());
    }

    public void loadRefills() {
        refills.clear();
        refills.addAll(board.getRefills());
    }

    public void run() {
        synchronized (handler) {
            // Code 3 is sent once at the start and once at the end of the turn.
            handler.sendEmptyMessage(3);
            synchronized (board) {
                // Animates whatever moves the board holds, then commits them with applyMoves.
                animateSlow();
                board.applyMoves();
                // Each pass advances the combo, records that a match happened, animates and
                // removes the marked beans, scores them, then animates and applies the resulting
                // falls; the loop stops when findMatches returns false.
                do {
                    if (!board.findMatches())
                        break;
                    board.nextCombo();
                    matched = true;
                    handler.sendEmptyMessage(5);
                    animateMatches();
                    board.removeMarked();
                    // When scoreMatches returns true, difficulty rises and code 7 is sent before
                    // the score update code 2.
                    if (board.scoreMatches()) {
                        board.increaseDifficulty();
                        handler.sendEmptyMessage(7);
                    }
                    handler.sendEmptyMessage(2);
                    board.computeFalls();
                    animateFast();
                    board.applyMoves();
                } while (true);
                // With no match recorded, the board's animateMoves prepares a second set of moves,
                // which are animated and applied the same way.
                if (!matched) {
                    board.animateMoves();
                    animateSlow();
                    board.applyMoves();
                }
                // The combo resets after the cascade, and code 4 is sent when the board reports no
                // valid moves.
                board.resetCombo();
                if (board.noValidMoves()) {
                    handler.sendEmptyMessage(4);
                }
            }
            handler.sendEmptyMessage(3);
            return;
        }
    }
}
