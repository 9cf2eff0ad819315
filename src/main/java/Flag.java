/* an int flag that several threads share; synchronized, so a value set on one
   thread is seen by the others */
class Flag {
    int value;

    public Flag(int value) {
	this.value = value;
    }

    synchronized int valueOf() {
	return value;
    }

    synchronized void setValue(int value) {
	this.value = value;
    }
}
