/*
 * Measures wall-clock milliseconds since construction or the last reset; each getElapsedTime call
 * recomputes the value and stores it in elapsed.
 */
package com.quaravio.jellybeans.state;

public class ElapsedTimer {
    private long startTime;
    private long elapsed;

    public ElapsedTimer() {
        reset();
    }

    public void reset() {
        startTime = System.currentTimeMillis();
        elapsed = 0;
    }

    public long getElapsedTime() {
        elapsed = System.currentTimeMillis() - startTime;
        return elapsed;
    }
}
