package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Immutable list row that wraps a data model. Get instances through create(), which gives every
 * builder field a default before returning the builder.
 */
public abstract class ListItemModel<T> {

    @NonNull
    public abstract T getDataModel();

    @NonNull
    public abstract String getTitle();

    @NonNull
    public abstract String getSubtitle();

    @NonNull
    public abstract String getActionUrl();

    public abstract int getViewType();

    public abstract int getPosition();

    public abstract boolean isSelected();

    @IdRes
    public abstract int getTargetId();

    @Nullable
    public abstract String getHint();

    public static abstract class ListItemBuilder<T> {

        public abstract ListItemBuilder<T> getDataModel();

        public abstract ListItemBuilder<T> setPosition(int pos);

        public abstract ListItemBuilder<T> setTitle(@NonNull String title);

        public abstract ListItemBuilder<T> setSelected(boolean selected);

        public abstract ListItemBuilder<T> setViewType(int viewType);

        public abstract ListItemBuilder<T> setSubtitle(@NonNull String subtitle);

        public abstract ListItemModel<T> build();

        public abstract ListItemBuilder<T> setActionUrl(@NonNull String actionUrl);
    }

    /**
     * Title, subtitle and action URL start as empty strings, position and view type start at 0,
     * and selected starts false. The caller overrides what it needs and then calls build().
     */
    public static <T> ListItemBuilder create(@NonNull final T dataModel) {
        AutoValue_ListItemModel.Builder builder = new AutoValue_ListItemModel.Builder<>();
        // @NonNull is not enforced at runtime, so a null model is rejected here with a
        // NullPointerException.
        if (dataModel == null) {
            throw new NullPointerException("Null dataModel");
        }
        builder.dataModel = dataModel;
        return builder.setTitle("")
                .setSubtitle("")
                .setActionUrl("")
                .getDataModel()
                .setPosition(0)
                .setSelected(false)
                .setViewType(0);
    }
}
