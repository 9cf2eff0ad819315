import java.awt.Graphics;
import java.awt.Label;

/* a label that wakes up any thread waiting on it each time it has been
   painted
*/
class BlockLabel extends Label {
    public BlockLabel(String s) {
	super(s);
    }

    /**
     * Each paint wakes every thread waiting on this label, which is how updatestatus learns its
     * new text is showing.
     */
    public void paint(Graphics g) {
	super.paint(g);

	synchronized(this){
	    this.notifyAll();
	}

    }
}
