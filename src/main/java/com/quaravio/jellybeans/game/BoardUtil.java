/*
 * Euclidean distance between two pixel points, and zero padding, so zeroPad(4, 42) gives "0042".
 */
package com.quaravio.jellybeans.game;

public class BoardUtil {

	public static float distance(PixelPoint a, PixelPoint b) {
		float dx = Math.abs(a.x - b.x);
		float dy = Math.abs(a.y - b.y);
		double line = Math.pow(dx, 2) + Math.pow(dy, 2);
		return (float) Math.sqrt(line);
	}

	public static String zeroPad(int width, int num) {
		return String.format("%1$0" + width + "d", num);
	}
}
