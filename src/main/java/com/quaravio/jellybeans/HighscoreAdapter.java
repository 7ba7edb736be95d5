package com.quaravio.jellybeans;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quaravio.jellybeans.view.RankRowBinder;

/**
 * Adapter for ranking rows; the row whose index equals the activity's rank is highlighted.
 */
class HighscoreAdapter extends BaseAdapter {
    final HighscoreActivity activity;
    private Context context;
    private com.quaravio.jellybeans.game.ScoreEntry[] entries;

    public HighscoreAdapter(final HighscoreActivity activity,
            Context context,
            com.quaravio.jellybeans.game.ScoreEntry[] entries) {
        this.activity = activity;
        this.context = context;
        this.entries = entries;
    }

    public int getCount() {
        // Counts null slots as well, so bindRow can receive null entries.
        return entries.length;
    }

    public Object getItem(int i) {
        // Returns the position itself, not the score entry.
        return Integer.valueOf(i);
    }

    public long getItemId(int i) {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        View view1;
        // Reuses a recycled row when one is given, so every row must be fully rebound.
        if (view == null) {
           view1 = View.inflate(context, R.layout.highscore_listrow, null);
        } else {
            view1 = view;
        }
        // Highlight style 1 applies only when loadState is 0 and the index matches the rank.
        if (activity.loadState == 0 && activity.rank == i) {
            RankRowBinder.bindRow(view1, entries[i], 1, activity.gameResources);
        } else {
       
            RankRowBinder.bindRow(view1, entries[i], 0, activity.gameResources);
        }
       
        return view1;
    }
}
