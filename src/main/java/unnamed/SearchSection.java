package unnamed;

import android.support.annotation.NonNull;

/**
 * One section of the search results page: its rows, its title and the key it is known by
 * (e.g. "section_title__artists").
 */
public final class SearchSection extends DelegatingAdapter {
    @NonNull
    public final String title;
    @NonNull
    public final String key;

    @NonNull
    public static SearchSection create(@NonNull Section source, @NonNull String title, @NonNull String key) {
        return new SearchSection(source, title, key);
    }

    private SearchSection(@NonNull Section source, @NonNull String title, @NonNull String key) {
        super(source);
        this.title = title;
        this.key = key;
    }

    @Override
    protected final void onSourceChanged() {
    }
}
