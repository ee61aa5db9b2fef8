/*
 * Read-only view of one entry in a playlist list. It exposes a wrapped model with its title texts,
 * availability, counts, flags, dates, sort index, a stable string id and a state code, plus
 * matchesItem for comparing against another object.
 */
package unnamed;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import java.util.Date;

public interface PlaylistItem<T> {
    T getModel();

    void setModel(T model);

    int getLabelResId();

    boolean matchesItem(Object other);

    CharSequence getTitle();

    CharSequence getSubtitle();

    CharSequence getDescription();

    boolean isAvailable();

    boolean isFavorite();

    int getCount();

    int getFlags();

    int getSourceType();

    Object getSource();

    @DrawableRes
    int getIconRes();

    Date getAddedDate();

    Date getSortDate();

    int getIndex();

    @NonNull
    String getStableId();

    int getState();
}
