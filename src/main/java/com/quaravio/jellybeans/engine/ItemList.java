/*
 * Ordered list of entries that make up one match; adding a bean sets its state to 1 and wraps it
 * in a fresh Entry.
 */
package com.quaravio.jellybeans.engine;

import com.quaravio.jellybeans.game.JellyBean;

import java.util.ArrayList;

public class ItemList {
    private ArrayList<Entry> entries;

    public ItemList() {
        entries = new ArrayList<Entry>();
    }

    public int size() {
        return entries.size();
    }

    public JellyBean getBean(int i) {
        return entries.get(i).bean;
    }

    public void add(JellyBean bean) {
        bean.setState(1);
        entries.add(new Entry(bean));
    }

    public Entry getEntry(int i) {
        return entries.get(i);
    }

    /**
     * Scans up to the first unsettled entry and returns true only if the scan reaches the end, so
     * an empty list counts as settled.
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
     * Re-randomizes every bean except the first and last; with size 3 only index 1 changes, and
     * lists of two or fewer are left untouched.
     */
    public void randomizeInner() {
        int i = size();
        for (int j = 1; j < i - 1; j++)
            getBean(j).randomizeType();
    }
}
