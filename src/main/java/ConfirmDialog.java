/*
 * Modal yes/no dialog: the constructor shows the message with Cancel and Okay buttons and returns
 * only after a button has disposed the dialog. At that point result holds true for Okay and false
 * for Cancel, so callers read result straight after construction.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmDialog extends Dialog {
    Button ok = new Button("Okay");
    Button cancel;

    public ConfirmDialog(Frame parent, String message) {
	super(parent, "Confirm", true);

	class ConfirmActionHandler implements ActionListener {
	    ConfirmDialog cd;
	    boolean setto;

	    public ConfirmActionHandler(ConfirmDialog cd, boolean setto) {
		this.cd = cd;
		this.setto = setto;
	    }

	    public void actionPerformed(ActionEvent ae) {
		// Set before dispose so the value is in place when the blocked constructor returns.
		cd.result = setto;
		cd.dispose();

	    }
	}

	ok.addActionListener(new ConfirmActionHandler(this,true));

	cancel = new Button("Cancel");
	cancel.addActionListener(new ConfirmActionHandler(this,false));

	add(new Label(message), "Center");

	buttonpanel = new Panel();
	buttonpanel.setLayout(new GridLayout(1,2));
	buttonpanel.add(cancel);
	buttonpanel.add(ok);
	add(buttonpanel, "South");

	pack();
	setVisible(true);
    }

    Panel buttonpanel;

    boolean result;

}
