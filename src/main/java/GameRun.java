/**
 * Game loop thread, started by its own constructor. It asks players 1 and 2 in turn for moves
 * until one is accepted, then repaints and waits for the paint. It ends on a win, on a full board,
 * or when gamestop turns non-zero.
 */
class GameRun extends Thread {
    Game g;

    public GameRun(Game g) {
	this.g = g;
	this.start();
    }

    public void run() {

	while(g.gamestop.valueOf()==0) {
	    for (int i=1; i <= Game.NUMPLAYERS; i++) {
		if (g.gamestop.valueOf()!=0) break;

		if (!g.gamestate.movePossible()) {
		    g.gamestop.setValue(1);
		    g.updatestatus("Stalemate- no winner!");
		    new GameOverDialog(g, "Stalemate- no winner!");
		    return;
		}

		String st;

		do {
		    
		    st = g.playerselect[i].getPlayer().getMove(g, i);
		    // A game stopped meanwhile takes no move.
		    if (g.gamestop.valueOf()!=0) return;
		} while (!g.gamestate.makeMove(st, i));

		synchronized (g.gamedisplay) {
		    g.gamedisplay.repaint();
		    try {
			// Released by notifyAll at the end of ConnectFourDisplay.paint.
			g.gamedisplay.wait();
		    } catch (Exception ignore) {
			
		    }
		}

		int who;

		if ((who=g.gamestate.whoWon()) > 0)  {
		    g.updatestatus("Player " + who + " Won!");
		    g.gamestop.setValue(1);
		    new GameOverDialog(g, "Player " + who + " Won!");
		    return;
		}  
	    }
	}

	synchronized(g.gamestop) {

	    g.gamestop.notifyAll();
	}

    }

}
