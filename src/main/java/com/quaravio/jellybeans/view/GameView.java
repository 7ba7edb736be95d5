/*
 * Draws the 8x8 board and refill beans from the Board singleton and turns touch gestures into bean
 * swaps. A press and release pair becomes a direction through SwipeDirection. A successful trySwap
 * starts a GameRunnable thread that receives the handler given to setHandler. A hint uses up one
 * of the board's hints, posts message 6 after two seconds, and while hinting stays true, onDraw
 * draws the overlay and posts message 1 every 20 ms. setHandler must be called before any swipe or
 * hint, since both use the handler.
 */
package com.quaravio.jellybeans.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quaravio.jellybeans.engine.GameRunnable;
import com.quaravio.jellybeans.engine.TurnTracker;
import com.quaravio.jellybeans.game.Board;
import com.quaravio.jellybeans.game.BoardUtil;
import com.quaravio.jellybeans.game.GridPosition;
import com.quaravio.jellybeans.game.JellyBean;
import com.quaravio.jellybeans.game.Offset;
import com.quaravio.jellybeans.game.PixelPoint;
import com.quaravio.jellybeans.state.GameResources;

public class GameView extends View implements View.OnTouchListener {

    private PixelPoint touchDown;
    private PixelPoint touchUp;

    private Board game;
    private Handler handler;

    private GameResources resources;

    /**
     * When false, touches pass through unconsumed and startHint refuses to start.
     */
    private boolean touchEnabled;
    /**
     * True from startHint until stopHint; while it holds, onDraw draws the overlay and keeps
     * posting message 1.
     */
    private boolean hinting;

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Instantiate points
        touchDown = new PixelPoint();
        touchUp = new PixelPoint();
        // Get board instance
        game = Board.getInstance();

        // Get resources for drawing
        resources = GameResources.getInstance(context);

        // Touch event enabled
        touchEnabled = true;
        // Hint state
        hinting = false;

        setOnTouchListener(this);
    }

    /**
     * Draws the shared hint drawable as a 40 by 40 pixel square centred on each bean in the batch.
     */
    private void drawBatch(TurnTracker batch, Canvas canvas) {
        for (int i = 0; i < batch.size(); ++i) {
            JellyBean bean = batch.getBean(i);

            // Get its position
            GridPosition pos = bean.getPosition();
            // Get drawable with hint
            Drawable drawable = resources.getHintDrawable();
            drawable.setBounds((int) (pos.x - 20), (int) (pos.y - 20),
                    (int) (pos.x + 20), (int) (pos.y + 20));
            drawable.draw(canvas);
        }
    }

    /**
     * Bounds are centred on the bean position, with width offset.dx and height offset.dy; position
     * (100, 60) with offset (40, 40) gives 80, 40 to 120, 80.
     */
    private void drawBean(JellyBean bean, Canvas canvas) {
        // Get its position
        GridPosition pos = bean.getPosition();
        Offset offset = bean.getOffset();

        Drawable beanDrawable = resources.getBeanDrawable(bean.getType());
        // Record bean's bounds
        beanDrawable.setBounds((int) (pos.x - offset.dx / 2f),
                (int) (pos.y - offset.dy / 2f),
                (int) (pos.x + offset.dx / 2f),
                (int) (pos.y + offset.dy / 2f));
        beanDrawable.draw(canvas);
    }

    // Called when the touch is released
    private void handleSwipe() {
        // Get swipe direction
        int direction;

        // Return if distance less than threshold
        if (BoardUtil.distance(touchDown, touchUp) < 10f) {
            // A press and release less than 10 apart by BoardUtil.distance are not a swipe.
            return;
        }
        // 0 and 2 are horizontal, 2 when moving right; 1 and 3 are vertical, 3 when moving down,
        // as screen y grows downward. For example, press (100, 100) and release (130, 110) give 2.
        // The swap picks its bean from the press point, and board updating runs on a new thread.
        direction = SwipeDirection.getDirection(touchDown, touchUp);
        // Try swapping beans
        if (game.trySwap(touchDown, direction)) {
            // Start a new thread for board updating
            new Thread(new GameRunnable(handler)).start();
        }
    }


    public void reset() {
        game.resolveBoard();
        invalidate();
    }

    /**
     * Hint management
     */

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns true only when a hint actually starts; requires touch enabled, no hint already
     * running and game.hasHint().
     */
    public boolean startHint() {
        boolean hintable = false;

        if (touchEnabled && !hinting && game.hasHint()) {
            hinting = true;

            // Use up one hint
            game.useHint();
            invalidate();

            // 2 second duration
            handler.sendEmptyMessageDelayed(6, 2000);
            hintable = true;
        }

        return hintable;
    }

    public void stopHint() {
        if (hinting) {
            hinting = false;
            invalidate();
        }
    }

    public void toggleTouch() {
        touchEnabled = !touchEnabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        JellyBean[][] board = game.getBoard();
        JellyBean[][] refillers = game.getRefillBoard();

        // Draw beans on the board
        for (int i = 0; i < 8; ++i) {
            for (int j = 0; j < 8; ++j) {
                if (board[i][j] != null) {
                    drawBean(board[i][j], canvas);
                }
                // Board cells may be empty; refill beans are expected in every cell and are drawn
                // only once settled.
                if (refillers[i][j].isSettled()) {
                    drawBean(refillers[i][j], canvas);
                }
            }
        }

        // Draw hint
        if (hinting) {
            TurnTracker batch = game.getHint();
            // The overlay is drawn only on frames where tick returns true.
            if (batch.tick()) {
                drawBatch(batch, canvas);
            }

            // Re-posted from every hinting frame, so message 1 keeps arriving every 20 ms until
            // stopHint clears hinting.
            handler.sendEmptyMessageDelayed(1, 20);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Disable touch
        if (!touchEnabled) {
            return false;
        }

        // Any touch while touch is enabled ends a running hint.
        stopHint();

        int action = event.getAction();

        float x = event.getX();
        float y = event.getY();

        // Only the press and release points are kept; moves are ignored, so a swipe is measured
        // between its endpoints.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDown.x = x;
                touchDown.y = y;
                break;
            case MotionEvent.ACTION_UP:
                touchUp.x = x;
                touchUp.y = y;
                // Handle swipe
                handleSwipe();
                break;
            default:
                break;
        }

        // The press must be consumed for the matching release to arrive.
        return true;
    }

}
