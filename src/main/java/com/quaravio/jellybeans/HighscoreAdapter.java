/*
 * List adapter that shows an array of score entries as highscore rows, reusing recycled row views
 * and binding each through RankRowBinder. A row is bound in mode 1 instead of 0 only when its
 * index equals the activity's rank and the activity's loadState is 0.
 */
package com.quaravio.jellybeans;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quaravio.jellybeans.game.ScoreEntry;
import com.quaravio.jellybeans.view.RankRowBinder;

class HighscoreAdapter extends BaseAdapter {
    final HighscoreActivity activity;
    private Context context;
    private ScoreEntry[] entries;

    public HighscoreAdapter(final HighscoreActivity activity,
            Context context,
            ScoreEntry[] entries) {
        this.activity = activity;
        this.context = context;
        this.entries = entries;
    }

    public int getCount() {
        // The row count is the array length, so any null slots in the array are still requested as
        // rows.
        return entries.length;
    }

    public Object getItem(int i) {
        // Returns the position itself boxed, not the score entry.
        return Integer.valueOf(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup parent) {
        View row;
        // A new row is inflated only when the list offers no recycled view.
        if (view == null) {
           row = View.inflate(context, R.layout.highscore_listrow, null);
        } else {
            row = view;
        }
        if (activity.loadState == 0 && activity.rank == i) {
            RankRowBinder.bindRow(row, entries[i], 1, activity.gameResources);
        } else {
       
            RankRowBinder.bindRow(row, entries[i], 0, activity.gameResources);
        }
       
        return row;
    }
}
