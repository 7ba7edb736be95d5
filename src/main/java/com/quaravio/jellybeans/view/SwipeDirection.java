package com.quaravio.jellybeans.view;

import com.quaravio.jellybeans.game.PixelPoint;

/**
 * Get the swipe direction using the touch events
 */
public class SwipeDirection {
    /**
     * Returns 0 for left, 2 for right, 1 for up and 3 for down; screen y grows downward.
     */
    public static int getDirection(PixelPoint down, PixelPoint up) {
        // Displacement between the two touch points
        float dx = up.x - down.x;
        float dy = up.y - down.y;

        // Horizontal swipe if the x movement dominates
        if (Math.abs(dx) > Math.abs(dy)) {
            // Compare x direction
            return dx > 0 ? 2 : 0;
        } else {
            // Compare y direction
            return dy > 0 ? 3 : 1;
        }
    }
}
