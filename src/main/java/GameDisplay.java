/**
 * Board view that the game shows states on and reads moves from.
 */
public interface GameDisplay {

    public void setState(GameState gs);

    public void repaint();

    public void addMoveListener(MoveListener ml);

    public void removeMoveListener(MoveListener ml);

}
