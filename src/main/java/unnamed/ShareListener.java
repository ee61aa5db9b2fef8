/*
 * Single callback that receives a GatekeepManager.GatekeepConfig value.
 */
package unnamed;

public interface ShareListener extends Listener
{
    void onConfigChanged(GatekeepManager.GatekeepConfig gatekeepConfig);
}
