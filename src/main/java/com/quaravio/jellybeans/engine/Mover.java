/*
 * Moves one bean's position toward a target by a fixed step each frame. The caller steps it,
 * checks arrival, and may reverse it to send the bean back.
 */
package com.quaravio.jellybeans.engine;

import com.quaravio.jellybeans.game.Board;
import com.quaravio.jellybeans.game.GridPosition;
import com.quaravio.jellybeans.game.JellyBean;

public class Mover {
    GridPosition target;
    JellyBean bean;
    boolean arrived;
    public int dx;
    public int dy;
    
    public Mover(JellyBean bean, GridPosition target) {
        this.target = target;
        this.bean = bean;
        arrived = false;
        // Each axis starts as +4, -4 or 0 and is then multiplied by the distance in whole tiles; a
        // two-tile move right gives dx = 4 × 2 = 8.
        if (target.x == bean.getPosition().x)
            dx = 0;
         else 
            if (target.x > bean.getPosition().x)
                dx = 4;
             else
                dx = -4;
        if (target.y == bean.getPosition().y)
            dy = 0;
         else 
            if (target.y > bean.getPosition().y)
                dy = 4;
             else
                dy = -4;
        // Scaling by tile count makes a longer move take the same number of frames as a one-tile
        // move.
        dx *= (int)(Math.abs(target.x-bean.getPosition().x) / Board.TILE_WIDTH);
        dy *= (int)(Math.abs(target.y-bean.getPosition().y) / Board.TILE_HEIGHT);
    }

    public void checkArrived() {
        // Arrival needs exact equality, so the steps must land precisely on the target.
        if (bean.getPosition().x == target.x && bean.getPosition().y == target.y)
            arrived = true;
    }

    public void setTarget(GridPosition target) {
        this.target = target;
    }

    public void step() {
        GridPosition position = bean.getPosition();
        position.moveX(dx);
        position.moveY(dy);
    }

    public void reverse() {
        // Negating both steps and clearing arrival makes the next animation carry the bean back
        // the way it came.
        dx = -dx;
        dy = -dy;
        arrived = false;
    }

    public GridPosition getTarget() {
        return target;
    }

    public JellyBean getBean() {
        return bean;
    }

    public void settleIfFalling() {
        // Called after every step, it only ever sets settled to true, once y reaches 5 or more.
        if (bean.getPosition().y >= 5F && !bean.isSettled())
            bean.setSettled(true);
    }
}
