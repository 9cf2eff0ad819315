/*
 * Builds a panel offering human or machine player types. A card layout shows the selected type's
 * configuration panel, and getPlayer returns the player object at the chosen index.
 */
import java.awt.CardLayout;
import java.awt.Choice;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

class PlayerSelect extends Panel {

	Game g;
	Choice c;
	class updateItemListener implements ItemListener {
		PlayerSelect ps;
		updateItemListener(PlayerSelect ps) {
			this.ps = ps;
		}
		public void itemStateChanged(ItemEvent e) {
			// Choice items were added in the same order as playertypes, so the selected index maps
			// directly into the vector.
			ps.playertype = ps.c.getSelectedIndex();
			ps.updateinfos();
		}
	}
	Vector playertypes = new Vector();
	int playertype;

	Panel configure;
	CardLayout cl;

	public PlayerSelect(Game g) {
		this.g = g;
		playertypes.addElement(new HumanPlayer(g));
		playertypes.addElement(new MachinePlayer(g));
		c = new Choice();
		configure = new Panel();
		configure.setLayout(cl = new CardLayout());
		for (int i = 0; i < playertypes.size(); i++) {
			Player p = (Player) playertypes.elementAt(i);
			c.add(p.getName());
			configure.add(p.getName(), p.getConfigurationPanel());
		}
		// playertype starts at 0, so the human player is selected first.
		c.select(playertype);
		add(c, "West");
		updateinfos();
		add(configure, "Center");
		c.addItemListener(new updateItemListener(this));
	}

	void updateinfos() {
		Player p = (Player) playertypes.elementAt(playertype);
		cl.show(configure, p.getName());
	}

	Player getPlayer() {
		return (Player) playertypes.elementAt(playertype);
	}
}
