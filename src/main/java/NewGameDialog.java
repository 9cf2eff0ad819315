/*
 * Shows a modal dialog where the user picks the black and red players from the game's selector
 * panels, then closes once Play! is pressed.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewGameDialog extends Dialog {
	Game g;
	Button startButton;
	boolean done;

	class startActionListener implements ActionListener {
	        NewGameDialog ngd;

	        startActionListener(NewGameDialog ngd) {
		        this.ngd = ngd;
	        }
	        
	        public void actionPerformed(ActionEvent e) {
		        // done becomes true only on this path, so it tells the caller that Play! was
		        // pressed.
		        done = true;
		        ngd.dispose();
		}
	}

	public NewGameDialog(Frame f, Game g) {
		super(f, "New Game", true);
		this.g = g;
		done = false;
		setBackground(Color.white);
		setLayout(new GridLayout(5, 1));
		add(new Label("Black"));
		add(g.playerselect[1]);
		add(new Label("Red"));
		add(g.playerselect[2]);
		add(startButton = new Button("Play!"));
		startButton.addActionListener(new startActionListener(this));
		setSize(400, 300);
		// The dialog is modal, so this call returns only after the dialog is disposed.
		setVisible(true);
	}
}
