package unnamed;

import android.support.annotation.NonNull;

/**
 * A page of the app as the app index knows it: the title shown and the path of the page.
 */
public final class PageLink {
    @NonNull
    public final String title;
    @NonNull
    public final String path;

    private PageLink(@NonNull String title, @NonNull String path) {
        this.title = title;
        this.path = path;
    }

    @NonNull
    public static PageLink create(@NonNull String title, @NonNull String path) {
        return new PageLink(title, path);
    }
}
