package unnamed;

import android.support.annotation.Nullable;

/**
 * One stored queue setting (name and value as text), as read from the values table.
 */
public final class QueueValue {

    @Nullable
    public final String name;
    @Nullable
    public final String value;

    public QueueValue(@Nullable String name, @Nullable String value) {
        this.name = name;
        this.value = value;
    }
}
