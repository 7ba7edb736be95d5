package com.quaravio.jellybeans.engine;

/**
 * Per-bean match animation state, advancing the bean's offset by 2 on each step.
 */
public class Entry {
    private int offset;
    public com.quaravio.jellybeans.game.JellyBean bean;
    public boolean settled;

    public Entry(com.quaravio.jellybeans.game.JellyBean jellybean) {
        bean = jellybean;
        settled = false;
        offset = 2;
    }

    public void applyOffset() {
        bean.getOffset().reduce(offset);
    }

    public void checkSettled() {
        // Once the offset finishes, settled stays true.
        if (bean.getOffset().isFinished())
            settled = true;
    }
}
