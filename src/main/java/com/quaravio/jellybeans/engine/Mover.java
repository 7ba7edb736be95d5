package com.quaravio.jellybeans.engine;

/**
 * Moves a bean's position toward a target by a fixed step each frame.
 */
public class Mover {
    com.quaravio.jellybeans.game.GridPosition target;
    com.quaravio.jellybeans.game.JellyBean bean;
    boolean arrived;
    public int dx;
    public int dy;
    
    public Mover(com.quaravio.jellybeans.game.JellyBean jellybean, com.quaravio.jellybeans.game.GridPosition gridposition) {
        target = gridposition;
        bean = jellybean;
        arrived = false;
        if (gridposition.x == bean.getPosition().x)
            dx = 0;
         else 
            if (gridposition.x > bean.getPosition().x)
                dx = 4;
             else
                dx = -4;
        if (gridposition.y == bean.getPosition().y)
            dy = 0;
         else 
            if (gridposition.y > bean.getPosition().y)
                dy = 4;
             else
                dy = -4;
        // The speed scales with whole 40-unit distances; 80 units gives a step of 8. A gap under
        // 40 gives a step of 0, so the mover never arrives.
        dx *= (int)( (float)Math.abs(target.x-bean.getPosition().x) / 40f);
        dy *= (int)( (float)Math.abs(target.y-bean.getPosition().y) / 40f);
    }

    public void checkArrived() {
        // Requires exact equality, so the distance must be a multiple of the step or the mover
        // overshoots.
        if (bean.getPosition().x == target.x && bean.getPosition().y == target.y)
            arrived = true;
    }

    public void setTarget(com.quaravio.jellybeans.game.GridPosition gridposition) {
        target = gridposition;
    }

    public void step() {
        com.quaravio.jellybeans.game.GridPosition gridposition = bean.getPosition();
        gridposition.moveX(dx);
        gridposition.moveY(dy);
    }

    /**
     * Reverses the direction and clears the arrived flag so the mover can play backwards.
     */
    public void reverse() {
        dx = 0 - dx;
        dy = 0 - dy;
        arrived = false;
    }

    public com.quaravio.jellybeans.game.GridPosition getTarget() {
        return target;
    }

    public com.quaravio.jellybeans.game.JellyBean getBean() {
        return bean;
    }

    /**
     * Marks the bean settled once its y reaches 5 or more; it is never unset here.
     */
    public void settleIfFalling() {
        float f = bean.getPosition().y;
        boolean flag = bean.isSettled();
        if (f >= 5F && !flag)
            bean.setSettled(true);
    }
}
