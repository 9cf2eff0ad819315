/*
 * Human player whose getMove registers itself as the display's move listener and blocks the game
 * thread until a click arrives through handleMove on the event thread. It then unregisters and
 * returns the clicked column as a string, reading the name field afresh at each move.
 */
import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class HumanPlayer implements Player, MoveListener {
    String playername;

    Panel configpanel;
    TextField nametextfield;

    Object waitsemaphore;

    boolean gotMove;
    int theMove;

    Game g;

    public HumanPlayer(Game g) {
	this.g = g;

	playername = "Anonymous";

	configpanel = new Panel();
	configpanel.setLayout(new BorderLayout());
	configpanel.add(new Label("Name:"), "West");
	nametextfield = new TextField(playername, 20);
	configpanel.add(nametextfield, "Center");

	waitsemaphore = new Object();
    }

    public String getName() {
	return "Human";
    }

    public Panel getConfigurationPanel() {
	return configpanel;
    }

    public String getMove(Game g, int player) {
	playername = nametextfield.getText();
	g.updatestatus("Waiting for " + playername + " (player " + player + ") to move...");

	g.gamedisplay.addMoveListener(this);

	gotMove = false;

	// Loops so that a wakeup without a move waits again.
	while (!gotMove) {
	    synchronized(waitsemaphore) {
		try {
		    // Checked under the lock, so a move delivered just before the wait is not missed.
		    if (!gotMove)
			waitsemaphore.wait();
		} catch (Exception e) {

		}
	    }
	}

	g.gamedisplay.removeMoveListener(this);

	g.updatestatus(playername + " has moved.");

	return String.valueOf(theMove);

    }

    public void handleMove(int move) {
	theMove = move;
	synchronized(waitsemaphore) {
	    // notify is enough because only getMove waits on this object.
	    gotMove = true;
	    waitsemaphore.notify();
	}
    }

}
