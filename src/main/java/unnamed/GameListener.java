/*
 * Declares a listener with two no-argument callbacks, for start and reset.
 */
package unnamed;

public interface GameListener 
{
    public void onStart();

    public void onReset();
}
