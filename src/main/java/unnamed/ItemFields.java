/*
 * Nullable getters for item columns, read by ItemCursor and forwarded by ItemCursorWrapper; only
 * isEnabled returns a primitive, so it cannot report a missing value.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface ItemFields {

    @Nullable
    String getType();

    @Nullable
    Integer getVersion();

    @Nullable
    String getLink();

    @Nullable
    Long getTimestamp();

    @Nullable
    Long getDuration();

    @Nullable
    String getLabel();

    @Nullable
    String getSummary();

    @Nullable
    String getImageUrl();

    @Nullable
    String getThumbnail();

    @Nullable
    Integer getLevel();

    @Nullable
    String getCategory();

    @Nullable
    Integer getCount2();

    boolean isEnabled();
}
