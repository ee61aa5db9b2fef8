package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * What the welcome scene of the flow shows: a title and a text under it.
 */
public final class WelcomeContent {

    @NonNull
    public final CharSequence title;
    @Nullable
    public final CharSequence subtitle;

    public WelcomeContent(@NonNull CharSequence title, @Nullable CharSequence subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
