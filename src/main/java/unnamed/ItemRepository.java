package unnamed;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public final class ItemRepository extends WeakListenerRegistry {

    public static ItemRepository instance;
    public List<TelcoLoginData> items;
    /** The last operator detection result, shown on the login screen; null for none. */
    public OperatorResult lastResult;

    public ItemRepository(MediaInfo2 media) {
        super(media);
    }

    //region <Listeners>

    /**
     * Adds a new listener.
     *
     * @param listener listener to add.
     */
    public final void addListener(final DownloadListener listener) {
        super.addListener(listener);
    }

    /**
     * Stores the list as given, then hands it to each live listener. Entries whose listener was
     * collected are removed from the map.
     */
    public final void setItems(final List<TelcoLoginData> origin) {
        this.items = origin;
        for (final Map.Entry entry : listeners.entrySet()) {
            DownloadListener listener = (DownloadListener) ((WeakReference) entry.getValue()).get();
            if (listener != null) {
                listener.onOperatorsReceived(items);
            } else {
                listeners.remove(entry.getKey());
            }
        }
    }

    public final void removeListener(DownloadListener listener) {
        super.removeListener(listener);
    }

    //endregion

}
