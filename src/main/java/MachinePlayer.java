/*
 * Computer player whose getMove reads the chosen depth, runs minimax on g.gamestate.copy() and
 * returns the best root column. minimax maximizes at even depths for the player and minimizes at
 * odd depths for the opponent. It scores wins directly and leaves with boardeval, cuts off
 * branches the parent won't pick, and stops once gamestop is set.
 */
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Label;
import java.awt.Panel;

public class MachinePlayer implements Player {
    Panel configpanel;
    Choice machineplychoice;

    int ply = 1;

    int bestmove;

    int WIN = 1000000;

    Game g;

    int[] plystatus;
    String statusmessagebase;

    public MachinePlayer(Game g)  {
	this.g = g;
	plystatus = new int[2];

	configpanel = new Panel();
	configpanel.setLayout(new BorderLayout());
	configpanel.add(new Label("Ply:"), "West");
	machineplychoice = new Choice();
	machineplychoice.add("1 (Lobotomized)");
	machineplychoice.add("2 (Trivial)");
	machineplychoice.add("3 (Easy)");
	machineplychoice.add("4 (Average)");
	machineplychoice.add("5 (Hard)");
	machineplychoice.add("6 (Very Hard)");
	machineplychoice.add("7 (Fiendish)");
	machineplychoice.add("8 (Ghastly)");
	machineplychoice.add("9 (Ridiculous)");
	machineplychoice.select(ply - 1);
	configpanel.add(machineplychoice, "Center");
    }

    public String getName() {
	return "AI-1 full eval";
    }

    public String getMove(Game g, int player) {
	statusmessagebase = "AI (player " + player + ") thinking... ";
	g.updatestatus(statusmessagebase);

	// search on a copy of the current state

	ConnectFourPreferences cfp = (ConnectFourPreferences) g.gameprefs;

	ConnectFourState scratchcfs = (ConnectFourState) g.gamestate.copy();

	ply = machineplychoice.getSelectedIndex() + 1;

	// Depth-scaled win value: ply 1 gives 4,000,000 and ply 9 gives 1,024,000,000, so even WIN*2
	// for the root bound stays within int range.
	WIN = 1000000 << (ply+1);

	plystatus[0] = 0;
	plystatus[1] = 0;

	bestmove = -1;

	boardeval(scratchcfs, cfp, player, 0);

	// start minimax
	minimax(scratchcfs, cfp, 0, ply, player, WIN*2);

	// Once the game is stopped, the status stays as endGame left it.
	if (g.gamestop.valueOf()==0)
	    g.updatestatus("Machine player done.");

	return String.valueOf(bestmove);
    }

    public int minimax(ConnectFourState cfs,
		       ConnectFourPreferences cfp,
		       int depth, int ply, int player, int parentval) {
	boolean maximizing = ((depth & 0x01)==0);

	int turn;

	if (maximizing) 
	    turn = player;
	else
	    turn = 3 - player;

	if ((depth)==ply) {
	    return boardeval(cfs, cfp, player, depth);
	}

	int q = -1;

	int v;

	if (maximizing)
	    v = -WIN;
	else
	    v = WIN;

	for (int i=0; i < cfp.columns && g.gamestop.valueOf() == 0; i++) {
	    if (depth < 2) {
		plystatus[depth] = i;
		// Integer division happens before the float conversion: with 7 columns, column 3 at depth
		// 0 and column 4 at depth 1 give 300/7=42 plus 400/49=8, shown as 50.0%.
		float pc = 100 * plystatus[0] / cfp.columns +
		    100 * plystatus[1] / (cfp.columns * cfp.columns);
		g.updatestatus(statusmessagebase + " " + pc + "%");
	    }

	    if (cfs.validMove(i, turn)) {
		// Defaults to the first legal root move, so a column is returned even if no move beats
		// -WIN.
		if (bestmove < 0 && depth==0)
		    bestmove = i;

		cfs.makeMove(i, turn);

		int m;

		if ((m=cfs.whoWon()) > 0)  {
		    // Sooner wins score higher, since WIN >> depth halves per level; a win at depth 2 is
		    // worth WIN/4.
		    int z;
		    if (m == player)
			z = (WIN >> depth);
		    else
			z = -(WIN >> depth);		    

		    q = z;
		} else {
		    q = minimax(cfs, cfp, depth+1, ply, player, v);
		}
		    
		cfs.unmakeMove(i, turn);

		// A maximizing node whose value passes parentval, the minimizing parent's best so far,
		// will be passed over by that parent, so it returns at once; odd depths mirror this.
		if (((depth & 0x01)==0) && q > parentval)  {
		    return q;
		}

		if (((depth & 0x01)==1) && q < parentval)  {
		    return q;
		}

		if (((depth & 0x01)==0)) {
		    if (q > v) {
			v = q;
			if (depth == 0) {
			    bestmove = i;
			}
		    }
		}
		 if (((depth & 0x01)==1)) {
		     if (q < v) {
			 v = q;
		     }
		 }
	    }
	}

	return v;
    }

    public Panel getConfigurationPanel() {
	return configpanel;
    }

    public int boardeval(ConnectFourState cfs, ConnectFourPreferences cfp, int player, int depth) {

	int score = 0;

	for (int i=0; i < cfp.columns; i++) {
	    for (int j=0; j < cfp.rows; j++) {
		// Only directions (-1,1), (0,1), (1,1) and (1,0) are used, so each line of cells is scored
		// once.
		for (int w=-1; w <= 1; w++) {
		    int z;
		    if (w==1) 
			z = 0;
		    else
			z = 1;
		    for (int h=1; h >= z; h--) {
		    
		    	// bounds check
			if (i+w*cfp.inarow + 1 >= 0 && j+h*cfp.inarow + 1 >= 0
			    && i+w*cfp.inarow <= cfp.columns && j+h*cfp.inarow <= cfp.rows) ;
			else
			    continue;

			// Window of inarow cells from (i,j), kept on the board by the check above; with w=-1
			// and 4 in a row, only columns 3 and up start a window.
			int a = i, b = j;
			int n1 = 0, n2 = 0;
			
			for (int k=1; k <= cfp.inarow && !(n1>0 && n2 >0);  k++) {
			    if (cfs.board[a][b]==1) n1++;
			    if (cfs.board[a][b]==2) n2++;
			    a += w; b += h;
			}

			if (n1 > 0 && n2 > 0) continue;

			// Only single-colour windows score: n1 squared for a partial window (3 pieces gives 9)
			// and WIN >> depth for a full one, with player 2's windows counted negatively.
			if (n2 == 0 && n1 > 0) {
			    // if we can win...
			    if (n1 == cfp.inarow) {
				score += WIN >> (depth);
			    } else {
				score =score+ (n1*n1);
			    }
			} 
			if (n1 == 0 && n2 > 0) {
			    if (n2 == cfp.inarow) {
				score -= WIN >> depth;
			    } else {
				score = score- (n2*n2);
			    }
			
			}
		    }
		}
	    }
	}


	if (player==1)
	    return score;
	else
	    return -score;

    }

}
