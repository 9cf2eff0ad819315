// Stands in for a browser's applet viewer: creates GameApplet and calls init() and start(), no more.
public class AppletHost {
    public static void main(String[] args) {
	GameApplet applet = new GameApplet();
	applet.init();
	applet.start();
    }
}
