/**
 * Board model where board[column][row] holds 0 for empty or the player number, with row 0 at the
 * top and rows-1 at the bottom. Moves fill a column from the bottom up, and undo removes the
 * column's topmost piece. String moves are parsed as column numbers, and turn starts at 1 and
 * flips on each accepted makeMove.
 */
public class ConnectFourState implements GameState , Cloneable{
    ConnectFourPreferences cfp;
    int[][] board;
    int turn;

    public ConnectFourState(GamePreferences gp) {
	cfp = (ConnectFourPreferences) gp.copy();
	board = new int[cfp.columns][ cfp.rows];

	turn = 1;
    }

    public GameState copy() {
	try {
	    return (GameState) this.clone();
	} catch (Exception e) {
	    return null;
	}
    }

    public Object clone() throws CloneNotSupportedException {
	return super.clone();
    }

    public boolean movePossible() {
	for (int i=0; i < cfp.columns; i++) {
	    // A column is open exactly when its top cell is empty.
	    if (board[i][0]==0)
		return true;

	}
	return false;
    }

    public boolean validMove(String st, int player) {
	return validMove(Integer.parseInt(st), player);
    }

    public boolean validMove(int i, int player) {
	if (i >= cfp.columns)
	    return false;

	if (board[i][0]==0)
	    return true;

	return false;
    }

    public int whoWon() {
	for (int i=0; i < cfp.columns; i++) 
	    for (int j=0; j < cfp.rows; j++) {
		int towin = board[i][j];

		if (towin==0)
		    continue;

		// Five directions scanned forward only, so a run is found from whichever end the scan
		// starts at: a horizontal four in columns 2..5 is seen from column 2 with w=1 or from
		// column 5 with w=-1.
		for (int w=-1; w <= 1; w++)
		    for (int h=0; h <= 1; h++)  {

			if (w==0 && h == 0)
			    continue;

			int a,b;
			int n = 0;
			for (a=j, b=i; 
			     b >= 0 && a >= 0
				 && b < cfp.columns 
				 && a < cfp.rows
				 && board[b][a]==towin;
			     a += h, b += w)
			    n++;

			if (n >= cfp.inarow)
			    return towin;
		    }
	    }

	return 0;
    }

    public void unmakeMove(String st, int player) {
	unmakeMove(Integer.parseInt(st), player);
    }

    public void unmakeMove(int i, int player) {
	for (int j=0; j <= cfp.rows-1; j++) {
	    if (board[i][j]!=0) {  
		board[i][j] = 0;
		return;
	    }
	}

	System.out.println("unmake move failed");

    }

    public boolean makeMove(String st, int player) {
	return makeMove(Integer.parseInt(st), player);
    }

    public boolean makeMove(int i, int player) {

	if (!validMove(i, player)) 
	    return false;

	turn = 3 - turn;

	for (int j=cfp.rows-1; j >= 0; j--) {
	    if (board[i][j]==0) {
		board[i][j]=player;
		return true;
	    }
	}

	System.out.println("Bad makeMove");

	return false;
    }

}
