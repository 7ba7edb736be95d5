/*
 * Holds an 8 by 8 grid of beans indexed [column][row], a hidden grid of refill beans, and the
 * match and mover lists that other code reads and drives. resolveBoard builds a starting grid with
 * no runs and at least one scoring swap. trySwap and computeFalls each replace the moves list,
 * findMatches rebuilds the matches list, removeMarked empties cells in state 1, and applyMoves
 * writes moved beans back into the grid. getInstance shares one board.
 */
package com.quaravio.jellybeans.game;

import android.util.Log;

import com.quaravio.jellybeans.engine.ItemList;
import com.quaravio.jellybeans.engine.Mover;
import com.quaravio.jellybeans.engine.TurnTracker;
import com.quaravio.jellybeans.state.ElapsedTimer;
import com.quaravio.jellybeans.state.ScoreCounter;

import java.util.ArrayList;
import java.util.Random;

public class Board {

	public static final int TILE_WIDTH = 40;
	public static final int TILE_HEIGHT = 40;

	private int styleCount;

	private JellyBean[][] board;
	private JellyBean[][] refillBoard;
	private ArrayList<ItemList> matches;
	private ArrayList<Mover> moves;
	private ArrayList<Mover> refills;
	private ScoreCounter scorer = new ScoreCounter();
	private ElapsedTimer timer = new ElapsedTimer();
	private TurnTracker hint = new TurnTracker();

	private static Board instance;

	/**
	 * Every cell stays null until resolveBoard fills it, so resolveBoard must run before any
	 * method that reads the grid.
	 */
	private Board() {
		board = new JellyBean[8][8];
		refillBoard = new JellyBean[8][8];
		matches = new ArrayList<ItemList>();
		moves = new ArrayList<Mover>();
		refills = new ArrayList<Mover>();

		initialize();
	}

	private void fillBoard() {
		Random rand = new Random();
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				int styleNumber = rand.nextInt(styleCount);
				board[i][j] = new JellyBean(styleNumber, i, j, true);
			}
		}
	}

	private void fillRefill() {
		Random rand = new Random();
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				int styleNumber = rand.nextInt(styleCount);
				refillBoard[i][j] = new JellyBean(styleNumber, i, j, false);
			}
		}
	}

	/**
	 * Keeps an index in 0..7, so trySwap turns a swap off the edge into a swap with itself, which
	 * it rejects.
	 */
	private int clampIndex(int num) {
		if (num > 7) {
			num = 7;
		}
		if (num < 0) {
			num = 0;
		}
		return num;
	}

	public static Board getInstance() {
		if (instance == null) {
			instance = new Board();
		}
		return instance;
	}

	/**
	 * Exchanges only the types and leaves the bean objects and positions in place, so noValidMoves
	 * can test a swap and undo it.
	 */
	private void swapBeans(JellyBean bean1, JellyBean bean2) {
		int type = bean1.getType();
		bean1.setType(bean2.getType());
		bean2.setType(type);
	}

	public static void resetInstance() {
		if (instance != null) {
			instance = null;
		}
	}

	private void initialize() {
		styleCount = 7;
		hint.clear();
		scorer.reset();
		timer.reset();
		matches.clear();
		moves.clear();
		refills.clear();
	}

	private void settleAll() {
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				board[i][j].setState(0);
			}
		}
	}

	/**
	 * Direction 0 is left, 1 up, 2 right and 3 down, and any other value keeps the start cell.
	 * After clamping, a target equal to the start returns false and leaves moves untouched, so
	 * column 0 going left does nothing. Otherwise both beans get state 3 and moves holds two
	 * movers, each sending one bean to the other's position.
	 */
	public boolean trySwap(PixelPoint position, int direction) {
		boolean valid = false;
		GridPosition start = new GridPosition(position);
		int fromColumn = start.getColumn();
		int fromRow = start.getRow();
		int toColumn = fromColumn;
		int toRow = fromRow;

		switch (direction) {
		case 0:
			toColumn = fromColumn - 1;
			toRow = fromRow;
			break;
		case 1:
			toColumn = fromColumn;
			toRow = fromRow - 1;
			break;
		case 2:
			toColumn = fromColumn + 1;
			toRow = fromRow;
			break;
		case 3:
			toColumn = fromColumn;
			toRow = fromRow + 1;
			break;
		}

		toColumn = clampIndex(toColumn);
		toRow = clampIndex(toRow);
		if ((toColumn != fromColumn) || (toRow != fromRow)) {
			JellyBean bean1 = board[fromColumn][fromRow];
			bean1.setState(3);
			JellyBean bean2 = board[toColumn][toRow];
			bean2.setState(3);

			GridPosition a = new GridPosition(bean1.getPosition());
			GridPosition b = new GridPosition(bean2.getPosition());
			moves.clear();

			Mover move1 = new Mover(bean1, b);
			Mover move2 = new Mover(bean2, a);
			moves.add(move1);
			moves.add(move2);

			valid = !moves.isEmpty();
		}
		return valid;
	}

	/**
	 * Refills both grids from scratch until noValidMoves finds a scoring swap. Every pass runs
	 * initialize, so styleCount and the score go back to their starting values.
	 */
	public void resolveBoard() {
		do {
			initialize();
			fillBoard();
			fillRefill();

			// The board keeps the same types, so this loop ends only if randomizeInner makes the next
			// findMatches find nothing.
			while (findMatches()) {
				int count = matches.size();
				for (int i = 0; i < count; i++) {
					ItemList sequences = matches.get(i);
					sequences.randomizeInner();
				}
				settleAll();
			}
		} while (noValidMoves());
	}

	/**
	 * Retargets each mover to the other mover's old target, which for trySwap's pair is its own
	 * bean's start cell, then reverses it. Targets b and a become a and b. origins has two slots,
	 * so this fits only a list of at most two movers.
	 */
	public void animateMoves() {
		int count = moves.size();
		GridPosition[] origins = new GridPosition[2];
		for (int i = 0; i < count; i++) {
			Mover move = moves.get(i);
			origins[i] = new GridPosition(move.getTarget());
		}
		for (int i = 0; i < count; i++) {
			Mover move = moves.get(i);
			move.setTarget(origins[(count - (i + 1))]);
			move.reverse();
		}
	}

	/**
	 * Puts moved beans, then refill beans, into the cell read from each bean's current position,
	 * so positions must already be final. The refill grid is then rebuilt because its old beans
	 * now sit on the board.
	 */
	public void applyMoves() {
		for (int i = 0; i < moves.size(); i++) {
			Mover move = moves.get(i);
			JellyBean bean = move.getBean();
			bean.setState(0);
			int column = bean.getPosition().getColumn();
			int row = bean.getPosition().getRow();
			board[column][row] = bean;
		}

		if (!refills.isEmpty()) {
			for (int i = 0; i < refills.size(); i++) {
				Mover refill = refills.get(i);
				JellyBean bean = refill.getBean();
				bean.setState(0);
				int column = bean.getPosition().getColumn();
				int row = bean.getPosition().getRow();
				board[column][row] = bean;
			}
			fillRefill();
		}
	}

	/**
	 * Replaces matches with every run of three or more equal types, first down each column and
	 * then along each row. A bean where two runs cross appears in two lists.
	 */
	public boolean findMatches() {
		boolean validMatch = false;
		matches.clear();

		for (int i = 0; i < 8; i++) {
			int j = 0;
			while (j <= 5) {
				int type1 = board[i][j].getType();
				int type2 = board[i][j + 1].getType();
				int type3 = board[i][j + 2].getType();
				if (type1 == type2 && type2 == type3) {
					ItemList sequences = new ItemList();
					int k = 0;
					// The first three turns take the known match, and later turns extend it while
					// in range and equal. Types 4,4,4,4,1 from row 2 give rows 2 to 5, and
					// scanning resumes at row 6.
					while (true) {
						k++;
						if (k <= 3) {
							sequences.add(board[i][j]);
							j++;
							continue;
						}
						if ((j >= 8) || (type1 != board[i][j].getType())) {
							break;
						}
						sequences.add(board[i][j]);
						j++;
					}
					matches.add(sequences);
				} else {
					j++;
				}
			}
		}

		for (int i = 0; i < 8; i++) {
			int j = 0;
			while (j <= 5) {
				int type1 = board[j][i].getType();
				int type2 = board[(j + 1)][i].getType();
				int type3 = board[(j + 2)][i].getType();
				if ((type1 == type2) && (type1 == type3)) {
					ItemList sequences = new ItemList();
					int k = 0;
					while (true) {
						k++;
						if (k <= 3) {
							sequences.add(board[j][i]);
							j++;
							continue;
						}
						if ((j >= 8) || (type1 != board[j][i].getType())) {
							break;
						}
						sequences.add(board[j][i]);
						j++;
					}
					matches.add(sequences);
				} else {
					j++;
				}
			}
		}

		if (!matches.isEmpty()) {
			validMatch = true;
		}
		return validMatch;
	}

	public void removeMarked() {
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				JellyBean bean = board[i][j];
				if (bean.getState() == 1) {
					board[i][j] = null;
				}
			}
		}
	}

	/**
	 * In each column, scanning up from row 7, counts empty cells and gives every bean state 2 and
	 * a mover that drops it by the gaps below it. Beans with no gap below still get a mover. Each
	 * gap takes one refill bean.
	 */
	public void computeFalls() {
		moves.clear();
		refills.clear();

		for (int i = 0; i < 8; i++) {
			int rowsToShift = 0;
			for (int j = 7; j >= 0; j--) {
				JellyBean bean = board[i][j];
				if (bean == null) {
					rowsToShift++;
				} else {
					bean.setState(2);
					GridPosition position = new GridPosition(bean
							.getPosition());
					position.fallRows(rowsToShift);
					Mover move = new Mover(bean, position);
					moves.add(move);
				}
			}

			// Refill row k starts at y -(40k+20). With two gaps, row 0 falls from -20 to 60 (row
			// 1) and row 1 falls from -60 to 20 (row 0).
			for (int k = 0; k < rowsToShift; k++) {
				JellyBean bean = refillBoard[i][k];
				bean.setState(2);
				GridPosition position = new GridPosition(bean.getPosition());
				position.fallRows(rowsToShift);
				Mover refill = new Mover(bean, position);
				refills.add(refill);
			}
		}
	}

	// Tries every adjacent swap; the first one that yields a match is recorded.
	public boolean noValidMoves() {
		// Returns false at the first scoring swap and true only if none of the 112 swaps score.
		// matches keeps the last search, and every state ends at 0.
		boolean foundMoves = false;

		for (int i = 0; i < 8; i++) {
			int j = 0;
			while (true) {
				if (j < 7) {
					JellyBean bean1 = board[i][j];
					JellyBean bean2 = board[i][(j + 1)];
					swapBeans(bean1, bean2);
					foundMoves = findMatches();
					swapBeans(bean1, bean2);
					settleAll();

					if (foundMoves) {
						hint.setBeans(bean1, bean2);
						return false;
					}
					j++;
					continue;
				}
				break;
			}
		}

		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 7; j++) {
				JellyBean bean1 = board[j][i];
				JellyBean bean2 = board[(j + 1)][i];
				swapBeans(bean1, bean2);
				foundMoves = findMatches();
				swapBeans(bean1, bean2);
				settleAll();

				if (foundMoves) {
					hint.setBeans(bean1, bean2);
					return false;
				}
			}
		}

		return true;
	}

	public boolean scoreMatches() {
		return scorer.updateScore(matches);
	}

	public void resetCombo() {
		scorer.resetCombo();
	}

	public void nextCombo() {
		scorer.increaseCombo();
	}

	/**
	 * Also grants a hint. At 9 the increment is undone, so styleCount stays in 7..9 until
	 * initialize resets it.
	 */
	public void increaseDifficulty() {
		hint.addRemaining();

		styleCount++;
		if (styleCount > 9) {
			styleCount--;
		}
		Log.d("Game", "current styleCount : " + styleCount);
	}

	public void useHint() {
		hint.consume();
	}

	public boolean hasHint() {
		return hint.getRemaining() > 0;
	}

	/**
	 * These getters return the live lists and arrays, so changes made through them change the
	 * board.
	 */
	public ArrayList<ItemList> getMatches() {
		return matches;
	}

	public ArrayList<Mover> getMoves() {
		return moves;
	}

	public ArrayList<Mover> getRefills() {
		return refills;
	}

	public JellyBean[][] getBoard() {
		return board;
	}

	public JellyBean[][] getRefillBoard() {
		return refillBoard;
	}

	public int getScore() {
		return scorer.getScore();
	}

	public long getElapsedTime() {
		return timer.getElapsedTime();
	}

	public TurnTracker getHint() {
		return hint;
	}

	public int getHintCount() {
		return hint.getRemaining();
	}
}
