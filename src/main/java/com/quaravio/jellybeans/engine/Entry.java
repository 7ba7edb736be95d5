/*
 * Wraps a matched bean so that each call shrinks its offset by 2, marking the entry settled once
 * the bean reports its offset finished.
 */
package com.quaravio.jellybeans.engine;

import com.quaravio.jellybeans.game.JellyBean;

public class Entry {
    private int offset;
    public JellyBean bean;
    public boolean settled;

    public Entry(JellyBean bean) {
        this.bean = bean;
        settled = false;
        offset = 2;
    }

    public void applyOffset() {
        bean.getOffset().reduce(offset);
    }

    public void checkSettled() {
        if (bean.getOffset().isFinished())
            settled = true;
    }
}
