/*
 * Mutable pixel coordinates that GridPosition builds on.
 */
package com.quaravio.jellybeans.game;

public class PixelPoint {
	
	public float x;
	
	public float y;
}
