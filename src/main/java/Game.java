/*
 * Main window and controller, holding the preferences, current state, display, one PlayerSelect
 * per player and the gamestop flag, which is 0 while a game runs and 1 otherwise. New Game
 * confirms ending any running game, builds a fresh state, clears the flag and starts a GameRun
 * thread that drives play. Quit ends the game and exits. updatestatus lets that thread show text
 * and wait until it is painted.
 */
import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class Game extends Frame {
    MenuBar menubar;
    Menu gamemenu, optionsmenu;
    MenuItem newitem, quititem;
    CheckboxMenuItem matewarningsitem;

    PlayerSelect[] playerselect;

    GamePreferences gameprefs = new ConnectFourPreferences();
    GameDisplay gamedisplay;
    GameState gamestate;

    BlockLabel statuslabel;

    Flag gamestop;

    boolean matewarnings = true;

    /** Number of players. */
    static final int NUMPLAYERS = 2;

    public Game() {
	setTitle("Connect Four v2.7, (C) 1999 by Pat Sample (pat@games.example)");

	// Sized NUMPLAYERS+1 so players are indexed 1 and 2, matching the player numbers on the board;
	// slot 0 is unused.
	playerselect = new PlayerSelect[NUMPLAYERS+1];

	// default players
	playerselect[1] = new PlayerSelect(this);
	playerselect[2] = new PlayerSelect(this);

	// No game is running yet, so endGame asks nothing until New Game clears the flag.
	gamestop = new Flag(1);

	menubar = new MenuBar();

	gamemenu = new Menu("Game");
	gamemenu.add(newitem = new MenuItem("New Game...") );
	newitem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		doNew();
	    }
	});

	gamemenu.add(quititem = new MenuItem("Quit!"));
	quititem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		doQuit();
	    }
	});

	menubar.add(gamemenu);

	optionsmenu = new Menu("Options");

	optionsmenu.add(matewarningsitem = 
			new CheckboxMenuItem("Show mate warnings", matewarnings));

	matewarningsitem.addItemListener(new ItemListener() {
	    public void itemStateChanged(ItemEvent ie) {
		doToggleMateWarnings();
	    }
	});

	menubar.add(optionsmenu);

	setMenuBar(menubar);

	gamedisplay = new ConnectFourDisplay(this);
	statuslabel = new BlockLabel("No game in progress.");

	add((Component) gamedisplay, "Center");
	add(statuslabel, "South");

	setSize(400,400);
	setVisible(true);
    }

    void updatestatus(String st) {

	// Blocks the calling thread until BlockLabel.paint calls notifyAll on the label, so the text
	// is on screen before play goes on.
	synchronized(statuslabel) {
	    statuslabel.setText(st);
	    statuslabel.repaint();
	    try {
		statuslabel.wait();
	    } catch (Exception e) {

	    }
	}

    }

    void doToggleMateWarnings() {
	matewarnings = !matewarnings;

	// Keeps the checkbox in step with the flag.
	matewarningsitem.setState(matewarnings);

	gamedisplay.repaint();
    }

    void doNew()  {
	if (!endGame())
	    return;

	NewGameDialog ngd = new NewGameDialog(this,this);

	gamestate = new ConnectFourState(gameprefs);
	gamedisplay.setState(gamestate);
	gamedisplay.repaint();
	statuslabel.setText("Game Started!");
	gamestop.setValue(0);
	startGame();
    }

    /** Ends the currently playing game.

    @return true if the game is really stopped, false if the game is
    continued. */
    boolean endGame() {
	// Asks only when a game exists and is still running; a stopped or absent game ends at once.
	if (gamestate!=null && gamestop.valueOf()!=1) {
	    ConfirmDialog cd = new ConfirmDialog(this, 
				  "Do you really want to quit the game in progress?");
	    if (!cd.result)
		return false;
	    statuslabel.setText("Waiting for AI to stop...");
	    gamestop.setValue(1);
	    statuslabel.setText("No game in progress.");
	    return true;
	} 
	return true;
    }

    void doQuit() {
	if (!endGame()) return;

	setVisible(false);
	dispose();
	System.exit(0);
    }

    public void startGame() {
	new GameRun(this);

    }

    public static void main(String[] args) {
	new Game();

    }
}
