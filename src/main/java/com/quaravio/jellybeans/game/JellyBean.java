/*
 * A single tile with a type, a state code, a pixel position at its cell centre and an animation
 * offset starting at 32 by 32. Beans built as unsettled have y negated, so a refill bean for row 2
 * starts at y -100 instead of 100, above the board.
 */
package com.quaravio.jellybeans.game;

import java.util.Random;

public class JellyBean {
	
	private int type;
	
	private boolean settled;
	
	private int state; //0:settled, 1:eliminated, 2:dropping, 3:swapping
	
	private GridPosition position;
	
	private Offset offset;
	
	public JellyBean(int type, int column, int row, boolean settled) {
		this.type = type;
		this.settled = settled;
		
		state = 0;
		
		position = new GridPosition(column, row);
		offset = new Offset(32.0F, 32.0F);
		
		if (!this.settled) {
			position.negateY();
		}
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
	
	public void setSettled(boolean settled) {
		this.settled = settled;
	}
	
	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public GridPosition getPosition() {
		return position;
	}
	
	public boolean isSettled() {
		return settled;
	}
	
	public Offset getOffset() {
		return offset;
	}
	
	public void randomizeType() {
		type = new Random().nextInt(7);
	}
}
