package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * Tells whether a play context names a media (a page type and its id) a channel can be built for.
 */
public final class MediaValidator {

    private MediaValidator() {
    }

    public static boolean isValid(@Nullable AnalyticsConstants context) {
        return context != null && context.getCategory() != null && !TextUtils.isEmpty(context.getId());
    }
}
