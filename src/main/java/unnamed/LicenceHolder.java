package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Component to hold {@link Licence} changes.
 */
public final class LicenceHolder implements FeedSource {
    /**
     * The feed where {@link Licence} events are produced.
     */
    @NonNull
    public final ValueBox<Licence> licence = ValueBox.create();

    @Nullable
    @Override
    public final Licence getFeed() {
        return licence.getValue();
    }
}
