/*
 * Modal message box with one Okay button. The constructor blocks until Okay disposes the dialog,
 * so the game thread that creates it waits there before returning.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GameOverDialog extends Dialog {
    Button ok = new Button("Okay");

    public GameOverDialog(Frame parent, String message) {
	super(parent, "Game Over", true);

	class GameOverDialogListener implements ActionListener {
	    GameOverDialog god;

	    public GameOverDialogListener(GameOverDialog god) {
		this.god = god;
	    }

	    public void actionPerformed(ActionEvent ae) {
		god.dispose();
	    }
	}
    
	ok.addActionListener(new GameOverDialogListener(this));

	add(new Label(message), "Center");
	
	add(ok, "South");

	pack();
	setVisible(true);
    }
}
