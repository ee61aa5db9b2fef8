package unnamed;

import android.support.annotation.NonNull;

/**
 * A source of list rows shown with a display config ({@link Params}): how many rows, the row at a
 * position, and the config. load starts the loading of the rows, release lets them go.
 */
public interface ItemDataSource {
    int getCount();

    @NonNull
    Diffable getItem(int i);

    @NonNull
    Params getConfig();

    void load();

    void release();
}
