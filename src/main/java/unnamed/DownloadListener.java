/*
 * Single callback delivering a list of TelcoLoginData values.
 */
package unnamed;

import java.util.List;

public interface DownloadListener extends Listener
{
    void onOperatorsReceived(List<TelcoLoginData> telco);
}
