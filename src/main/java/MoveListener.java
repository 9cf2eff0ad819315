/**
 * Receives a clicked column index from the board display.
 */
interface MoveListener {

    void handleMove(int move);
}
