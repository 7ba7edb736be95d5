package com.quaravio.jellybeans.state;

import java.util.ArrayList;

import com.quaravio.jellybeans.engine.ItemList;

/**
 * Tracks score, combo multiplier and level for one game; reset() restores the starting values of
 * combo 0, score 0 and level 1.
 */
public class ScoreCounter {

    private int score;
    private int combo;
    private int level;

    // Default constructor
    public ScoreCounter() {
        reset();
    }

    public void reset() {
        combo = 0;
        score = 0;
        level = 1;
    }

    // Returns true if transitioning to another level
    public boolean updateScore(ArrayList<ItemList> matches) {
        boolean transition = false;
        int size = matches.size();

        // Iterate through matches
        for (int i = 0; i < size; ++i) {
            // For example, n = 5 with combo 2 adds (20 + 20) * 2 = 80 points.
            int n = matches.get(i).size();
            // Increase score
            score += (10 * (n - 3) + 20) * combo;
        }

        // Update level unless it is 3
        if (level != 3) {
            // Level is one plus each full 1000 points, at most 3: a score of 2500 gives level 3.
            int temp = (score / 1000) + 1;
            if (temp > level) {
                transition = true;
            }

            level = Math.min(temp, 3);
        }

        return transition;
    }

    public void resetCombo() {
        combo = 0;
    }

    public int getScore() {
        return score;
    }

    public void increaseCombo() {
        combo += 1;
    }
}
