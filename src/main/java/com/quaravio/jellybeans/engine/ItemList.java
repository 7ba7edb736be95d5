package com.quaravio.jellybeans.engine;

import java.util.ArrayList;

/**
 * A group of matched beans, each wrapped in an Entry that tracks its own settling.
 */
public class ItemList {
    private ArrayList entries;

    public ItemList() {
        entries = new ArrayList();
    }

    public int size() {
        return entries.size();
    }

    public com.quaravio.jellybeans.game.JellyBean getBean(int i) {
        return ((Entry)entries.get(i)).bean;
    }

    public void add(com.quaravio.jellybeans.game.JellyBean jellybean) {
        // Adding a bean sets its state to 1.
        jellybean.setState(1);
        Entry itementry = new Entry(jellybean);
        entries.add(itementry);
    }

    public Entry getEntry(int i) {
        return (Entry)entries.get(i);
    }

    /**
     * True when every entry is settled; an empty list is also true.
     */
    public boolean allSettled() {
        boolean flag = false;
        int i = entries.size();
        int j = 0;
        do {
            if (j >= i)
                break;
            if (!getEntry(j).settled)
                break;
            j++;
        } while (true);
        if (j == i)
            flag = true;
        return flag;
    }

    /**
     * Re-rolls every bean except the first and last; lists with fewer than three beans are
     * unchanged.
     */
    public void randomizeInner() {
        int i = size();
        for (int j = 1; j < i - 1; j++)
            getBean(j).randomizeType();
    }
}
