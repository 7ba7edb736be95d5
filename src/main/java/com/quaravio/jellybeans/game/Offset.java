/*
 * Per-axis animation offset. reduce shrinks both axes by one amount and clamps them at zero, and
 * isFinished reports when both reach zero.
 */
package com.quaravio.jellybeans.game;

public class Offset {
	public float dx;
	public float dy;

	public Offset(float dx, float dy) {
		this.dx = dx;
		this.dy = dy;
	}

	public void reduce(int amount) {
		dx -= amount;
		dy -= amount;

		if (dx < 0) {
			dx = 0;
		}
		if (dy < 0) {
			dy = 0;
		}
	}

	public boolean isFinished() {
		return dx <= 0 && dy <= 0;
	}
}
