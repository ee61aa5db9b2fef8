package unnamed;

import java.util.List;

/**
 * onError passes only a SpongeResult, while the query callbacks pass the query string.
 */
public interface SearchListener extends Listener
{
    void onError(SpongeResult exception);

    void onItem(InAppItem item);

    void onSearch(String query);

    void onResults(List<InAppItem> item2);

    void onSuggest(String query);

    void onClear(String query);
}
