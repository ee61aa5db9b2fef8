package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Gives the text a fast-scroll indexer shows for a list item (for example its title).
 */
public interface LyricsSimpleAdapter<T> {

    @Nullable
    String getLabel(@NonNull T item);
}
