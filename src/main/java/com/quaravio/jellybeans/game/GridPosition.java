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
		// Clamped to 0..8, one more than the board's last index 7; x at 340 gives column 8.
		int column = (int) (this.x / Board.TILE_WIDTH);
		if (column > 8)
			column = 8;
		if (column < 0)
			column = 0;
		return column;
	}
	
	public void moveX(int dx) {
		x += dx;
	}

	public int getRow() {
		// Clamped to 0..8, so any y from 320 up gives row 8, which Board indexing cannot take.
		int row = (int) (this.y / Board.TILE_HEIGHT);
		if (row > 8)
			row = 8;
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
