/*
 * Immutable pair of a key and a display title that satisfies Titled by returning the title.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class GenreTitle implements Titled {

    @NonNull private final String key, title;

    public GenreTitle(@NonNull String key, @NonNull String title) {
        this.key = key;
        this.title = title;
    }

    @Override
    @NonNull
    public final String getTitle() {
        return title;
    }
}
