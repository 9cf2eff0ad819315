/*
 * Drives the real Game windows as a user would: it dispatches actions, item choices and mouse
 * presses on the AWT event thread, then polls with waitFor until the effect shows in Game's fields
 * or in a dialog. Many tests skip the New Game dialog by setting a board directly through board(),
 * then call startGame. They then follow the play by the status label, by whether the current human
 * player is the display's mouse listener (ml), by gotMove and by live GameRun threads.
 */
import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;

/* The jobs, run as the game's windows run them; needs a display (Xvfb). */
public class GameTest {

    @After
    public void closeWindows() {
	// Disposes every window so that frames and dialogs from one test are never found by shownGame
	// or dialog in the next.
	for (Window w : Window.getWindows())
	    w.dispose();
    }

    static void waitFor(String what, BooleanSupplier done) throws Exception {
	// The condition is checked before any sleep. Polling runs every 20 ms and fails after roughly
	// 20 s.
	for (int t = 0; !done.getAsBoolean(); t += 20) {
	    if (t > 20000)
		fail("timed out waiting for " + what);
	    Thread.sleep(20);
	}
    }

    static Game shownGame() {
	// Gives the first showing Game frame, or null if none is showing.
	for (Frame f : Frame.getFrames())
	    if (f instanceof Game && f.isShowing())
		return (Game) f;
	return null;
    }

    static Dialog dialog(String title) throws Exception {
	// The one-cell array lets the lambda hand back the dialog it found. If several showing dialogs
	// share the title, the last one in getWindows order is kept.
	Dialog[] found = new Dialog[1];
	waitFor(title, () -> {
	    for (Window w : Window.getWindows())
		if (w instanceof Dialog && w.isShowing() && ((Dialog) w).getTitle().equals(title))
		    found[0] = (Dialog) w;
	    return found[0] != null;
	});
	return found[0];
    }

    static String text(Dialog d) {
	// Only labels placed directly in the dialog are looked at, and the first one wins.
	for (Component c : d.getComponents())
	    if (c instanceof Label)
		return ((Label) c).getText();
	return null;
    }

    /* Presses the button with this label, wherever it lies in c. */
    static boolean press(Container c, String label) throws Exception {
	// Searches depth first through nested containers. invokeAndWait means the button's handler has
	// already run when this returns true; false means no button had that label.
	for (Component k : c.getComponents()) {
	    if (k instanceof Button && ((Button) k).getLabel().equals(label)) {
		EventQueue.invokeAndWait(() -> k.dispatchEvent(
		    new ActionEvent(k, ActionEvent.ACTION_PERFORMED, label)));
		return true;
	    }
	    if (k instanceof Container && press((Container) k, label))
		return true;
	}
	return false;
    }

    /* Picks a menu item; the action runs later on the event thread, as a user's pick does. */
    static void pick(MenuItem item) {
	// Returns at once, so the test thread is free to wait for whatever the action opens.
	EventQueue.invokeLater(() -> item.dispatchEvent(
	    new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel())));
    }

    /* Chooses a player type in the selector, as a user's choice does. */
    static void choose(PlayerSelect ps, int type) throws Exception {
	// select alone sends no ItemEvent to listeners, so the event is dispatched by hand to let the
	// selector swap its player.
	EventQueue.invokeAndWait(() -> {
	    ps.c.select(type);
	    ps.c.dispatchEvent(new ItemEvent(ps.c, ItemEvent.ITEM_STATE_CHANGED,
					     ps.c.getSelectedItem(), ItemEvent.SELECTED));
	});
    }

    static void click(Game g, int column) throws Exception {
	Component d = (Component) g.gamedisplay;
	// x is the left edge of the column. On a 350-pixel-wide display, column 2 gives x = 2 * 50 =
	// 100. Column 7 lands past the board.
	int x = column * (d.getWidth() / 7);
	EventQueue.invokeAndWait(() -> d.dispatchEvent(new MouseEvent(d,
	    MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, x, 10, 1, false)));
    }

    /* Sets the board as doNew does after its dialog, with columns given bottom up. */
    static ConnectFourState board(Game g, int turn, String... columns) {
	ConnectFourState s = new ConnectFourState(g.gameprefs);
	// Character k of column i goes to row 5 - k, so "121" puts 1, 2, 1 on rows 5, 4 and 3.
	for (int i = 0; i < columns.length; i++)
	    for (int k = 0; k < columns[i].length(); k++)
		s.board[i][5 - k] = columns[i].charAt(k) - '0';
	s.turn = turn;
	g.gamestate = s;
	g.gamedisplay.setState(s);
	// gamestop 0 is the value the tests read as a game that has not been stopped.
	g.gamestop.setValue(0);
	return s;
    }

    static int colourAt(Game g, int i, int j) {
	ConnectFourDisplay d = (ConnectFourDisplay) g.gamedisplay;
	// Paints the display into an offscreen image and samples the centre of cell (i,j). Cell sizes
	// come from integer division of the display's size.
	BufferedImage im = new BufferedImage(d.getWidth(), d.getHeight(), BufferedImage.TYPE_INT_RGB);
	d.paint(im.getGraphics());
	int cw = d.getWidth() / 7, ch = d.getHeight() / 6;
	return im.getRGB(i * cw + cw / 2, j * ch + ch / 2);
    }

    static boolean ended(Game g) {
	// getAllStackTraces lists only live threads, so true means no GameRun for g is still running.
	for (Thread t : Thread.getAllStackTraces().keySet())
	    if (t instanceof GameRun && ((GameRun) t).g == g)
		return false;
	return true;
    }

    @Test
    public void startShowsEmptyGameWindow() {
	// main opens the window without starting a game, so gamestate stays null.
	Game.main(new String[0]);
	Game g = shownGame();
	assertTrue(g.getTitle().startsWith("Connect Four v2.7, "));
	assertEquals(new Dimension(400, 400), g.getSize());
	Menu game = g.getMenuBar().getMenu(0), options = g.getMenuBar().getMenu(1);
	assertEquals("Game", game.getLabel());
	assertEquals("New Game...", game.getItem(0).getLabel());
	assertEquals("Quit!", game.getItem(1).getLabel());
	assertEquals("Options", options.getLabel());
	CheckboxMenuItem warnings = (CheckboxMenuItem) options.getItem(0);
	assertEquals("Show mate warnings", warnings.getLabel());
	assertTrue(warnings.getState());
	assertNull(g.gamestate);
	assertEquals("No game in progress.", g.statuslabel.getText());
    }

    @Test
    public void appletEntryOpensGameWindow() {
	GameApplet applet = new GameApplet();
	applet.init();
	applet.start();
	assertTrue(shownGame().getTitle().startsWith("Connect Four v2.7, "));
    }

    @Test
    public void newGameDialogStartsGame() throws Exception {
	Game g = new Game();
	pick(g.newitem);
	Dialog d = dialog("New Game");
	// Type 1 turns player 2 into a MachinePlayer, whose panel offers 9 ply choices. Player 1 stays
	// human with the name Anonymous.
	choose(g.playerselect[2], 1);
	MachinePlayer red = (MachinePlayer) g.playerselect[2].getPlayer();
	assertTrue(red.getConfigurationPanel().isVisible());
	assertEquals(9, red.machineplychoice.getItemCount());
	assertTrue(g.playerselect[1].getPlayer() instanceof HumanPlayer);
	assertTrue(press(d, "Play!"));
	waitFor("game start", () -> !d.isShowing() && g.gamestate != null);
	for (int[] column : ((ConnectFourState) g.gamestate).board)
	    assertArrayEquals(new int[6], column);
	waitFor("first move", () -> g.statuslabel.getText().equals(
	    "Waiting for Anonymous (player 1) to move..."));
    }

    @Test
    public void humanMoveNamesPlayerAndTakesClickedColumn() throws Exception {
	Game g = new Game();
	board(g, 1);
	HumanPlayer alice = (HumanPlayer) g.playerselect[1].getPlayer();
	alice.nametextfield.setText("Alice");
	String[] move = new String[1];
	Thread t = new Thread(() -> move[0] = alice.getMove(g, 1));
	t.start();
	// The click is sent only once getMove has made alice the display's mouse listener.
	waitFor("listener", () -> ((ConnectFourDisplay) g.gamedisplay).ml == alice);
	assertEquals("Waiting for Alice (player 1) to move...", g.statuslabel.getText());
	click(g, 2);
	t.join(10000);
	assertEquals("2", move[0]);
	assertEquals("Alice has moved.", g.statuslabel.getText());

	// A click that comes after the flag check, before the wait, is still taken.
	Thread u = new Thread(() -> move[0] = alice.getMove(g, 1));
	// Holding alice's waitsemaphore keeps u BLOCKED before its wait. handleMove then delivers 4
	// first, and getMove must still return it.
	synchronized (alice.waitsemaphore) {
	    u.start();
	    waitFor("getMove at its wait", () -> ((ConnectFourDisplay) g.gamedisplay).ml == alice
		    && u.getState() == Thread.State.BLOCKED);
	    alice.handleMove(4);
	}
	u.join(10000);
	assertEquals("4", move[0]);
    }

    @Test
    public void refusedColumnAsksSamePlayerAgain() throws Exception {
	Game g = new Game();
	HumanPlayer black = (HumanPlayer) g.playerselect[1].getPlayer();
	// "121212" fills column 0, so a click there is refused. gotMove going back to false shows
	// black is asked again, as it is after the out-of-range column 7.
	ConnectFourState s = board(g, 1, "121212");
	g.startGame();
	waitFor("listener", () -> ((ConnectFourDisplay) g.gamedisplay).ml == black);
	click(g, 0);
	waitFor("asked again", () -> !black.gotMove);
	click(g, 7);
	waitFor("asked again", () -> !black.gotMove);
	click(g, 1);
	waitFor("black's piece", () -> s.board[1][5] == 1);
    }

    @Test
    public void machinePlaysLegalReply() throws Exception {
	Game g = new Game();
	choose(g.playerselect[2], 1);
	MachinePlayer red = (MachinePlayer) g.playerselect[2].getPlayer();
	// Choice index 1 gives ply 2, as checked below.
	red.machineplychoice.select(1);
	HumanPlayer black = (HumanPlayer) g.playerselect[1].getPlayer();
	ConnectFourState s = board(g, 1);
	g.startGame();
	waitFor("listener", () -> ((ConnectFourDisplay) g.gamedisplay).ml == black);
	click(g, 3);
	waitFor("black asked again", () -> !black.gotMove);
	assertEquals("Waiting for Anonymous (player 1) to move...", g.statuslabel.getText());
	assertEquals(2, red.ply);
	int reds = 0;
	// Red's reply lands on row 5, or on row 4 if it is stacked on black's piece in column 3, so
	// exactly one red piece is found.
	for (int[] column : s.board)
	    reds += column[5] == 2 || column[4] == 2 ? 1 : 0;
	assertEquals(1, reds);
    }

    @Test
    public void machineTakesWinAndBlocksAtPly2() throws Exception {
	Game g = new Game();
	// Takes the machine player straight from the list of types without selecting it.
	MachinePlayer ai = (MachinePlayer) g.playerselect[1].playertypes.elementAt(1);
	// Player 1 has three in column 4, so the winning move is 4. On the second board, player 2
	// threatens column 4, and player 1 must block there.
	board(g, 1, "2", "2", "", "", "111");
	assertEquals("4", ai.getMove(g, 1));
	ai.machineplychoice.select(1);
	board(g, 1, "1", "1", "", "", "222");
	assertEquals("4", ai.getMove(g, 1));
    }

    @Test
    public void gameEndShowsGameOverDialog() throws Exception {
	Game g = new Game();
	// The click drops player 1's fourth piece onto row 2 of column 0, completing four in that
	// column. The sampled cell is that new piece.
	ConnectFourState s = board(g, 1, "111", "222");
	g.startGame();
	waitFor("listener", () -> ((ConnectFourDisplay) g.gamedisplay).ml != null);
	click(g, 0);
	Dialog over = dialog("Game Over");
	assertEquals("Player 1 Won!", text(over));
	assertEquals("Player 1 Won!", g.statuslabel.getText());
	assertEquals(Color.yellow.getRGB(), colourAt(g, 0, 2));
	assertTrue(press(over, "Okay"));
	waitFor("dialog closed", () -> !over.isShowing());

	// A full board with no four in a row, so startGame goes straight to a stalemate.
	board(g, 1, "112211", "221122", "112211", "221122", "112211", "221122", "112211");
	g.startGame();
	Dialog stale = dialog("Game Over");
	assertEquals("Stalemate- no winner!", text(stale));
	assertEquals("Stalemate- no winner!", g.statuslabel.getText());
	assertTrue(press(stale, "Okay"));
    }

    @Test
    public void mateWarningsShowAndHide() throws Exception {
	Game g = new Game();
	// Player 2 is to move while player 1 has three in column 0, so cell (0,2) shows the warning
	// colour. It shows white once the checkbox's listener has cleared matewarnings.
	board(g, 2, "111", "22");
	assertEquals(Color.cyan.getRGB(), colourAt(g, 0, 2));
	EventQueue.invokeAndWait(() -> {
	    g.matewarningsitem.setState(false);
	    g.matewarningsitem.dispatchEvent(new ItemEvent(g.matewarningsitem,
		ItemEvent.ITEM_STATE_CHANGED, g.matewarningsitem.getLabel(), ItemEvent.DESELECTED));
	});
	assertFalse(g.matewarnings);
	assertEquals(Color.white.getRGB(), colourAt(g, 0, 2));
    }

    @Test
    public void abandonAsksThenStopsSearch() throws Exception {
	Game g = new Game();
	choose(g.playerselect[1], 1);
	((MachinePlayer) g.playerselect[1].getPlayer()).machineplychoice.select(8);
	ConnectFourState s = board(g, 1);
	g.startGame();
	waitFor("search", () -> g.statuslabel.getText().startsWith("AI (player 1) thinking..."));
	pick(g.newitem);
	Dialog confirm = dialog("Confirm");
	assertEquals("Do you really want to quit the game in progress?", text(confirm));
	// Cancel must leave the stop flag at 0 and the search thread alive.
	assertTrue(press(confirm, "Cancel"));
	waitFor("dialog closed", () -> !confirm.isShowing());
	assertEquals(0, g.gamestop.valueOf());
	assertFalse(ended(g));

	pick(g.newitem);
	assertTrue(press(dialog("Confirm"), "Okay"));
	Dialog next = dialog("New Game");
	// After Okay the search thread ends and the board is cleared, even though the New Game dialog
	// is open.
	waitFor("search stopped", () -> ended(g));
	assertEquals("No game in progress.", g.statuslabel.getText());
	for (int[] column : s.board)
	    assertArrayEquals(new int[6], column);
	// Switching player 1 back to human before Play! keeps the next game from starting another deep
	// search.
	choose(g.playerselect[1], 0);
	press(next, "Play!");
    }

    @Test
    public void quitCancelledKeepsGame() throws Exception {
	Game g = new Game();
	board(g, 1);
	g.startGame();
	pick(g.quititem);
	Dialog confirm = dialog("Confirm");
	assertTrue(press(confirm, "Cancel"));
	waitFor("dialog closed", () -> !confirm.isShowing());
	assertTrue(g.isShowing());
	// Cancelling Quit keeps the window showing and never sets the stop flag.
	assertEquals(0, g.gamestop.valueOf());
    }
}
