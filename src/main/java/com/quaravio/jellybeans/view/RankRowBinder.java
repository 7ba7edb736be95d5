/*
 * Fills the rank, name, score and time cells of one high-score row. style chooses the look: 1
 * paints red backgrounds and 2 red text. 3 only applies the custom font and returns without
 * setting any text, and any other value keeps the default look. A null entry shows underscore
 * placeholders instead of data.
 */
package com.quaravio.jellybeans.view;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.quaravio.jellybeans.R;
import com.quaravio.jellybeans.game.ScoreEntry;
import com.quaravio.jellybeans.state.GameResources;
import com.garvonor.android.timer.TimeFormat;

/**
 * Rank List Row Binder
 */
public class RankRowBinder {
    /**
     * resources is read only for style 3; row must contain all four text views.
     */
    public static void bindRow(View row, ScoreEntry data, int style,
                               GameResources resources) {
        // Local vars for widgets
        TextView tvRank;
        TextView tvName;
        TextView tvScore;
        TextView tvTime;

        tvRank = (TextView) row.findViewById(R.id.tv_row_rank);
        tvName = (TextView) row.findViewById(R.id.tv_row_name);
        tvScore = (TextView) row.findViewById(R.id.tv_row_score);
        tvTime = (TextView) row.findViewById(R.id.tv_row_time);

        // Styles 1 and 2 only add colour and then continue to the text assignment below.
        switch (style) {
            // Red Background
            case 1:
                tvRank.setBackgroundColor(Color.RED);
                tvName.setBackgroundColor(Color.RED);
                tvScore.setBackgroundColor(Color.RED);
                tvTime.setBackgroundColor(Color.RED);
                break;

            // Red Text
            case 2:
                tvRank.setTextColor(Color.RED);
                tvName.setTextColor(Color.RED);
                tvScore.setTextColor(Color.RED);
                tvTime.setTextColor(Color.RED);
                break;

            // Custom Font
            case 3:
                tvRank.setTypeface(resources.getFont());
                tvName.setTypeface(resources.getFont());
                tvScore.setTypeface(resources.getFont());
                tvTime.setTypeface(resources.getFont());
                // Just need to change font
                return;

            // Normal Style
            default:
                break;
        }

        // Strings for display
        String rank;
        String name;
        String score;
        String time;

        // Set text for writing
        if (data == null) {
            rank = "____";
            name = "___________________";
            score = "______";
            time = "_____";
        } else {
            // Stored ranks start at 0, so rank 0 is shown as 1.
            rank = String.valueOf(data.getRank() + 1);
            name = data.getName();
            score = String.valueOf(data.getScore());
            time = TimeFormat.format(data.getTime());
        }

        tvRank.setText(rank);
        tvName.setText(name);
        tvScore.setText(score);
        tvTime.setText(time);
    }
}
