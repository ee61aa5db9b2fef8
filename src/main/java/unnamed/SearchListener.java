package unnamed;

import java.util.List;

/**
 * Listener of the in-app (partner app) list kept by FavoriteAppsManager. The calls come in
 * pairs of outcome: onItemsLoaded or onSearchResult (error) for a load, onAppAdded or
 * onAddFailed for an add, onQueryChanged once a removal went through.
 */
public interface SearchListener extends Listener
{
    void onItemsLoaded(List<InAppItem> items);

    void onItemChanged(InAppItem item);

    void onAppAdded(String appId);

    void onAddFailed(String appId);

    void onSearchResult(SpongeResult error);

    void onLoadingChanged(boolean loading);

    void onQueryChanged(String appId);
}
