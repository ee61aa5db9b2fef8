/*
 * Single callback carrying one boolean; it does not extend Listener.
 */
package unnamed;

public interface BooleanListener
{
    void onChanged(boolean todayNotSet);
}
