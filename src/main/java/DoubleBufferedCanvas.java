/*
 * Paints into an offscreen image and copies it to the screen in one draw; invalidate drops the
 * image so that update recreates it at the current size.
 */
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;

public class DoubleBufferedCanvas extends Canvas {

    Image offscreenimage;
    Graphics offscreengraphics;

    public synchronized void invalidate() {
	super.invalidate();

	offscreenimage = null;
	repaint();

    }

    public synchronized void update(Graphics g) {
	if (offscreenimage == null) {
	    offscreenimage = createImage(getSize().width, 
					 getSize().height);
	    offscreengraphics = offscreenimage.getGraphics();
	}
	paint(offscreengraphics);
	g.drawImage(offscreenimage, 0, 0, this);

    }

}
