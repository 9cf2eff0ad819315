public interface GameState  {
    public GameState copy();

    /** Make a move
      
      */
    public boolean makeMove(String st, int player);

    /** Unmake a move

    The success of this move is guaranteed to have been tested
        */
    public void unmakeMove(String st, int player);

    /** Determines if a move is valid or not
      
	This method should have no side-effects on the actual board state
      */

    public boolean validMove(String st, int player);

    /** Who won, if anyone

    If the game is in progress, this method should return 0.

    If someone won (eg, 4 in a row), then this
    function should return the player number.

     */
    public int whoWon();

    /**
     * False once no legal move remains, which GameRun reports as a stalemate.
     */
    public boolean movePossible();
}
