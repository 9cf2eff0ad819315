/*
 * Opening the applet opens a separate Game window.
 */
import java.applet.Applet;

public class GameApplet extends Applet {

    public GameApplet() {
	new Game();

    }
}
