package unnamed;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

/**
 * What an empty list shows: a localised text (given by its key) and an icon.
 */
public interface EmptyState {

    @NonNull
    String getTextKey();

    @DrawableRes
    int getIconRes();

    /**
     * A fixed empty state with the given text key and icon.
     */
    @NonNull
    static EmptyState of(@NonNull final String textKey, @DrawableRes final int iconRes) {
        return new EmptyState() {
            @NonNull
            @Override
            public String getTextKey() {
                return textKey;
            }

            @Override
            public int getIconRes() {
                return iconRes;
            }
        };
    }
}
