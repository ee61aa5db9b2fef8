package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Gives the fast-scroll title of a list item: the text whose change marks a new section.
 */
public interface SectionTransition<T> {

    @Nullable
    String getSectionTitle(@NonNull T item);
}
