/*
 * Describes one list row: an abstract model holding a data object plus title, subtitle, caption,
 * badge count, sync progress and state, and a drawable fallback. It is paired with an abstract
 * builder. create starts a GenericItemViewModel builder holding the data object and neutral
 * defaults, so callers set only the fields they need before build.
 */
package unnamed;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class ListItemModel<T> {

    @NonNull
    public abstract T getDataModel();

    @NonNull
    public abstract String getTitle();

    @NonNull
    public abstract String getSubtitle();

    @NonNull
    public abstract String getCaption();

    public abstract int getBadgeCount();

    public abstract int getSynchroProgress();

    public abstract boolean isSynchronized();

    @DrawableRes
    public abstract int getDrawableFallbackResId();

    @Nullable
    public abstract String getBadge();

    public static abstract class ListItemBuilder<T> {

        public abstract ListItemBuilder<T> useDefaultDrawableFallback();

        public abstract ListItemBuilder<T> setBadgeCount(int badgeCount);

        public abstract ListItemBuilder<T> setTitle(@NonNull String title);

        public abstract ListItemBuilder<T> setSynchronized(boolean isSynchronized);

        public abstract ListItemBuilder<T> setSynchroProgress(int synchroProgress);

        public abstract ListItemBuilder<T> setSubtitle(@NonNull String subtitle);

        public abstract ListItemModel<T> build();

        public abstract ListItemBuilder<T> setCaption(@NonNull String caption);
    }

    /**
     * Title, subtitle and caption start as empty strings, badge count and synchro progress start
     * at 0, synchronized starts false and the drawable fallback is the default one. The caller overrides what it needs and then calls build().
     */
    public static <T> ListItemBuilder create(@NonNull final T dataModel) {
        GenericItemViewModel.GenericItemViewModelBuilder<T> builder = new GenericItemViewModel.GenericItemViewModelBuilder<>();
        // A null dataModel fails here with a NullPointerException, before any default is applied.
        if (dataModel == null) {
            throw new NullPointerException("Null dataModel");
        }
        builder.dataModel = dataModel;
        // Each setter returns a builder, so this chain hands the caller a builder ready for
        // further setters and build.
        return builder.setTitle("")
                .setSubtitle("")
                .setCaption("")
                .useDefaultDrawableFallback()
                .setBadgeCount(0)
                .setSynchronized(false)
                .setSynchroProgress(0);
    }
}
