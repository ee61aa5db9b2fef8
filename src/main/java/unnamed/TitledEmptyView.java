package unnamed;

import android.support.annotation.Nullable;

/** An empty page that still shows its title (e.g. the name of an App Studio app). */
public final class TitledEmptyView implements EmptyView {
    @Nullable
    public final String title;

    public TitledEmptyView(@Nullable String title) {
        this.title = title;
    }
}
