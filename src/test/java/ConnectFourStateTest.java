/*
 * Checks ConnectFourState without any window: whoWon on hand-set boards in all four directions,
 * where makeMove drops a piece and unmakeMove lifts it, and which moves makeMove refuses. Cells
 * are board[column][row], with row 5 at the bottom.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ConnectFourStateTest {

    static ConnectFourState state() {
	return new ConnectFourState(new ConnectFourPreferences());
    }

    /* Puts player 1's pieces from (i,j) along (w,h), skipping the index gap. */
    static int line(int i, int j, int w, int h, int gap) {
	ConnectFourState s = state();
	for (int k = 0; k < 4; k++)
	    s.board[i + k * w][j + k * h] = k == gap ? 2 : 1;
	return s.whoWon();
    }

    @Test
    public void fourInARowWinsInEachDirection() {
	assertEquals(1, line(1, 5, 1, 0, -1));
	assertEquals(1, line(6, 2, 0, 1, -1));
	assertEquals(1, line(0, 0, 1, 1, -1));
	assertEquals(1, line(6, 1, -1, 1, -1));
	// The gap at index 2 puts player 2 on (3,5), which splits the bottom row, so no one has won.
	assertEquals(0, line(1, 5, 1, 0, 2));
    }

    @Test
    public void pieceDropsToLowestFreeCell() {
	ConnectFourState s = state();
	assertTrue(s.makeMove("3", 1));
	assertTrue(s.makeMove(3, 2));
	assertEquals(1, s.board[3][5]);
	assertEquals(2, s.board[3][4]);
	// This lifts the top piece of column 3, player 2's on row 4, and leaves player 1's piece below
	// it.
	s.unmakeMove("3", 2);
	assertEquals(0, s.board[3][4]);
	assertEquals(1, s.board[3][5]);
    }

    @Test
    public void fullOrOutOfRangeColumnIsRefused() {
	ConnectFourState s = state();
	// Six moves, alternating players, fill column 0. The seventh move there is refused, and so is
	// column 7, which lies past the last column, 6.
	for (int k = 0; k < 6; k++)
	    assertTrue(s.makeMove(0, 1 + k % 2));
	assertFalse(s.makeMove(0, 1));
	assertFalse(s.makeMove(7, 1));
	assertTrue(s.movePossible());
	// With column 0 already full, filling columns 1 to 6 leaves no free cell.
	for (int i = 1; i < 7; i++)
	    for (int j = 0; j < 6; j++)
		s.board[i][j] = 1;
	assertFalse(s.movePossible());
    }
}
