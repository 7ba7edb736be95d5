package com.quaravio.jellybeans.game;

public class GridPosition extends PixelPoint {

	// centre of the tile at the given column and row
	public GridPosition(int x, int y) {
		this.x = (Board.TILE_WIDTH * x + Board.TILE_WIDTH / 2);
		this.y = (Board.TILE_HEIGHT * y + Board.TILE_HEIGHT / 2);
	}

	public GridPosition(GridPosition position) {
		this.x = position.x;
		this.y = position.y;
	}

	public GridPosition(PixelPoint position) {
		this.x = position.x;
		this.y = position.y;
	}

	public int getColumn() {
		// Clamped to the board's indices 0..7; x at 340 gives column 7.
		int column = (int) (this.x / Board.TILE_WIDTH);
		if (column > 7)
			column = 7;
		if (column < 0)
			column = 0;
		return column;
	}
	
	public void moveX(int dx) {
		x += dx;
	}

	public int getRow() {
		// Clamped to the board's indices 0..7, so any y from 320 up gives row 7.
		int row = (int) (this.y / Board.TILE_HEIGHT);
		if (row > 7)
			row = 7;
		if (row < 0)
			row = 0;
		return row;
	}
	
	public void moveY(int dy) {
		y += dy;
	}

	public void negateY() {
		// Mirrors the tile centre above row 0; row 2 at y = 100 becomes -100.
		y = 0 - y;
	}

	public void fallRows(int rows) {
		// Two rows moves the point 80 px down the screen.
		y += rows * Board.TILE_HEIGHT;
	}
}
