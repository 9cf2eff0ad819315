/*
 * Maps a mouse press to a column and passes it to the display's move listener; x=120 on 50-pixel
 * columns gives column 2.
 */
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DisplayMouseListener extends MouseAdapter {
    ConnectFourDisplay d;

    public DisplayMouseListener(ConnectFourDisplay d) {
	this.d = d;
    }

    public void mousePressed(MouseEvent me) {
	Dimension size = d.getSize();

	// No board before the first game.
	if (d.cfs == null) return;

	int i = me.getX() / 
	    (size.width/d.cfs.cfp.columns);

	if (d.ml != null)
	    d.ml.handleMove(i);

    }

}
