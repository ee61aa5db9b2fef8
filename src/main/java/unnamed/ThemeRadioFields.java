/*
 * Declares the theme radio values shared by plain items, cursor readers and cursor wrappers, so
 * each is read alike.
 */
package unnamed;

import android.support.annotation.Nullable;

import java.util.List;

public interface ThemeRadioFields {
    @Nullable
    String getName3();

    boolean isFavourite();

    @Nullable
    String getMd5Image();

    @Nullable
    List<String> getTags();

    @Nullable
    Integer getGlobalRank();
}
