/**
 * Board settings of 7 columns by 6 rows needing 4 in a row; copy returns a clone, or null if
 * cloning fails.
 */
class ConnectFourPreferences implements GamePreferences, Cloneable {
    public ConnectFourPreferences() {
    }

    int columns, rows, inarow;

    {
	columns = 7;
	rows = 6;
	inarow = 4;
    }

    public GamePreferences copy() {

	try {
	    return (GamePreferences) this.clone();
	} catch (Exception e) {
	    System.out.println("clone error");
	    return null;
	}

    }
}
