/**
 * Board settings; each GameState takes its own copy through copy().
 */
public interface GamePreferences {
    
    /** Create a copy of the object
      
    <EM>Notice:</EM> this function acts like a {@link java.lang.Object#clone}
    function except cast to <CODE>GamePreferences</CODE>.  As such, it should
    also return a <CODE>new</CODE> object.
     */
    public GamePreferences copy();

}
