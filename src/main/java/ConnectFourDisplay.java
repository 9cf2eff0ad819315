/*
 * Draws a ConnectFourState as a column grid, with black discs for player 1 and red for player 2.
 * It marks pieces that lie in a winning run and empty playable cells that would complete one, and
 * turns mouse presses into moves for the single registered MoveListener. The game thread repaints
 * this canvas and then waits on it, so paint ends with notifyAll to release that wait.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class ConnectFourDisplay extends DoubleBufferedCanvas implements GameDisplay {
    ConnectFourState cfs;
    Game game;

    public ConnectFourDisplay(Game g) {
	game=g;
	ml=null;
	this.addMouseListener(new DisplayMouseListener(this));
    }

    public void setState(GameState gs) {
	cfs = (ConnectFourState) gs;
    }

    public Dimension getPreferredSize() {
	return new Dimension(100,100);
    }

    public void paint(Graphics g) {

	Dimension size = this.getSize();

	if (cfs==null) return;

	g.setColor(Color.white);
	g.fillRect(0,0,size.width, size.height);

	g.setColor(Color.black);

	// Integer cell size: a 353-pixel-wide canvas with 7 columns gives 50-pixel columns, and the 3
	// leftover pixels stay blank at the right.
	int cwidth = size.width / cfs.cfp.columns;
	int cheight = size.height / cfs.cfp.rows;

	int x=0, y;

	for (int i=0; i < cfs.cfp.columns; i++) {
	    g.drawLine(x,0,x,size.height);

	    x += cwidth;
	}

	x=0;
	for (int i=0; i < cfs.cfp.columns; i++) {

	    y = 0;
	    for (int j=0; j < cfs.cfp.rows; j++) {
		boolean matewarning = false;
		boolean fours = false;

		int towin;
		// An empty cell is tested as if player 3 - turn dropped a piece there, and a filled cell
		// is tested for its owner.
		if (cfs.board[i][j]==0)
		    towin = 3 - cfs.turn;
		else
		    towin = cfs.board[i][j];

		for (int w=0; w <= 1; w += 1)
		    for (int h=-1; h <= 1; h += 1)  {

			if (w==0 && h == 0)
			    continue;

			int a,b;
			int n = 0;
			for (a=j+h, b=i+w; 
			     b < cfs.cfp.columns && b >= 0
				 && a < cfs.cfp.rows && a >= 0
				 && cfs.board[b][a]==towin;
			     a += h, b += w)
			    n++;

			// now go the other way...
			for (a=j-h, b=i-w;
			     b < cfs.cfp.columns && b >= 0
				 && a < cfs.cfp.rows && a >= 0
				 && cfs.board[b][a]==towin;
			     a -= h, b -= w)
			    n++;

			// Counts the cell itself, after the two loops counted matching pieces on both sides
			// along the direction; the vertical line is visited twice with the same total.
			n += 1;

			// mate warnings: filling the cell makes a run of inarow or more
			if (n >= cfs.cfp.inarow
			    && cfs.board[i][j]==0
			    && (j == (cfs.cfp.rows-1) ||
				cfs.board[i][j+1]!=0))
			    matewarning = true;
			if (n >= cfs.cfp.inarow
			    && cfs.board[i][j]!=0)
			    fours = true;
		    }

		if (matewarning && game.matewarnings) {
		    g.setColor(Color.cyan);
		    g.fillOval(x+cwidth/4, y+cheight/4,cwidth/2,cheight/2);
		}

		if (cfs.board[i][j]==1) {
		    g.setColor(Color.black);
		    g.fillOval(x, y, cwidth, cheight);

		    if (fours) {
			g.setColor(Color.yellow);
			g.fillOval(x+cwidth/4, y+cheight/4,
				   cwidth/2,cheight/2);
		    }
		}
		if (cfs.board[i][j]==2) {
		    g.setColor(Color.red);
		    g.fillOval(x, y, cwidth, cheight);

		    if (fours) {
			g.setColor(Color.yellow);
			g.fillOval(x+cwidth/4, y+cheight/4,
				   cwidth/2,cheight/2);
		    }
		}
		y += cheight;
	    }
	    x += cwidth;
	}

	synchronized(this) {
	    this.notifyAll();
	}
    }

    MoveListener ml;

    public void addMoveListener(MoveListener ml) {
	this.ml = ml;
    }

    /**
     * Clears the listener whatever argument is passed, since only one is held.
     */
    public void removeMoveListener(MoveListener ml) {

	this.ml = null;

    }

}
