import java.awt.Panel;

/**
 * Each name also serves as a card key in PlayerSelect, so names must differ.
 */
public interface Player {
	
	public String getName();
	public String getMove(Game g, int color);
	
	// Return panel to configure the player.
	
	public Panel getConfigurationPanel();
}
