/*
 * Gives PlaylistItem implementations a holder for their model value plus neutral defaults: 0 for
 * numbers and resources, false for flags, and null for text, dates and source. Subclasses override
 * only what they use.
 */
package unnamed;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

import java.util.Date;

public abstract class BasePlaylistItem<T> implements PlaylistItem<T> {

    /**
     * Package-private and mutable; it stays null after the no-arg constructor until setModel runs.
     */
    T value;

    public BasePlaylistItem() {
    }

    public BasePlaylistItem(T item) {
        value = item;
    }

    @Override
    public final T getModel() {
        return value;
    }

    @Override
    public final void setModel(T value) {
        this.value = value;
    }

    @Override
    public int getLabelResId() {
        return 0;
    }

    @Override
    public boolean matchesItem(Object source) {
        return false;
    }

    @Nullable
    @Override
    public CharSequence getTitle() {
        return null;
    }

    /**
     * Final and tied to getTitle, so overriding getTitle changes the description too.
     */
    @Nullable
    @Override
    public final CharSequence getDescription() {
        return getTitle();
    }

    @Nullable
    @Override
    public CharSequence getSubtitle() {
        return null;
    }

    @Nullable
    @Override
    public Date getAddedDate() {
        return null;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isFavorite() {
        return false;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public int getFlags() {
        return 0;
    }

    @Override
    public int getSourceType() {
        return 0;
    }

    @Nullable
    @Override
    public Object getSource() {
        return null;
    }

    @DrawableRes
    @Override
    public int getIconRes() {
        return 0;
    }

    @Nullable
    @Override
    public Date getSortDate() {
        return null;
    }

    /**
     * Uses the largest int instead of 0, so an item that does not override this compares after any
     * real index.
     */
    @Override
    public int getIndex() {
        return Integer.MAX_VALUE;
    }

}
