/*
 * Delivers RelativeTimeItem lists, alone or with two flags, and a BaseRequest with a flag.
 */
package unnamed;

import java.util.List;

public interface QueueListener extends Listener
{
    void onItems(List<RelativeTimeItem> elements);

    void onRequest(boolean flag, BaseRequest request);

    void onItemsLoaded(boolean flag, List<RelativeTimeItem> items, boolean secondFlag);
}
