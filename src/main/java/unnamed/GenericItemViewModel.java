/*
 * Immutable list-row value created through GenericItemViewModelBuilder. It holds a data model,
 * display texts, a badge count, synchronization progress and state, a fallback drawable id and an
 * optional badge. The builder keeps unset values as null boxes, and build refuses to create a
 * model until every required one is present. That lets equals and hashCode dereference every field
 * except badge without null checks. hashCode mixes the same nine fields that equals compares.
 */
package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

final class GenericItemViewModel<T> extends ListItemModel<T> {

    private final T dataModel;
    private final String title;
    private final String subtitle;
    private final String caption;
    private final int badgeCount;
    private final int synchroProgress;
    private final boolean isSynchronized;
    private final int drawableFallbackResId;
    private final String badge;

    /**
     * Private, so instances come from the nested builder's build.
     */
    private GenericItemViewModel(T dataModel, String title, String subtitle, String caption, int badgeCount,
                                 int synchroProgress, boolean isSynchronized, int drawableFallbackResId,
                                 @Nullable String badge) {
        this.dataModel = dataModel;
        this.title = title;
        this.subtitle = subtitle;
        this.caption = caption;
        this.badgeCount = badgeCount;
        this.synchroProgress = synchroProgress;
        this.isSynchronized = isSynchronized;
        this.drawableFallbackResId = drawableFallbackResId;
        this.badge = badge;
    }

    @Override
    @NonNull
    public final T getDataModel() {
        return dataModel;
    }

    @Override
    @NonNull
    public final String getTitle() {
        return title;
    }

    @Override
    @NonNull
    public final String getSubtitle() {
        return subtitle;
    }

    @Override
    @NonNull
    public final String getCaption() {
        return caption;
    }

    @Override
    public final int getBadgeCount() {
        return badgeCount;
    }

    /**
     * Accepts any ListItemModel, not only this class, and compares it through its getters. badge
     * is the only field compared null-safely; the others are non-null here thanks to build. If the
     * other model's getTitle or similar returns null, equals gives false rather than throwing.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ListItemModel) {
            ListItemModel<?> that = (ListItemModel<?>) o;
            return dataModel.equals(that.getDataModel())
                    && title.equals(that.getTitle())
                    && subtitle.equals(that.getSubtitle())
                    && caption.equals(that.getCaption())
                    && badgeCount == that.getBadgeCount()
                    && synchroProgress == that.getSynchroProgress()
                    && isSynchronized == that.isSynchronized()
                    && drawableFallbackResId == that.getDrawableFallbackResId()
                    && (badge == null ? that.getBadge() == null : badge.equals(that.getBadge()));
        }
        return false;
    }

    @Override
    public final int getSynchroProgress() {
        return synchroProgress;
    }

    @Override
    public final boolean isSynchronized() {
        return isSynchronized;
    }

    @Override
    @IdRes
    public final int getDrawableFallbackResId() {
        return drawableFallbackResId;
    }

    /**
     * Starts at 1 and, for each field in the order equals uses, multiplies by 1000003 and XORs in
     * that field's hash; int overflow wraps. isSynchronized adds 1231 or 1237, the values
     * Boolean.hashCode uses, and a null badge adds 0.
     */
    @Override
    public final int hashCode() {
        int hash = 1;
        hash *= 1000003;
        hash ^= dataModel.hashCode();
        hash *= 1000003;
        hash ^= title.hashCode();
        hash *= 1000003;
        hash ^= subtitle.hashCode();
        hash *= 1000003;
        hash ^= caption.hashCode();
        hash *= 1000003;
        hash ^= badgeCount;
        hash *= 1000003;
        hash ^= synchroProgress;
        hash *= 1000003;
        hash ^= isSynchronized ? 1231 : 1237;
        hash *= 1000003;
        hash ^= drawableFallbackResId;
        hash *= 1000003;
        hash ^= (badge == null) ? 0 : badge.hashCode();
        return hash;
    }

    @Override
    @Nullable
    public final String getBadge() {
        return badge;
    }

    @Override
    public final String toString() {
        return "GenericItemViewModel{dataModel=" + dataModel + ", title=" + title
                + ", subtitle=" + subtitle + ", caption=" + caption + ", badgeCount=" + badgeCount
                + ", synchroProgress=" + synchroProgress + ", isSynchronized=" + isSynchronized
                + ", drawableFallbackResId=" + drawableFallbackResId + ", badge=" + badge + "}";
    }

    /**
     * Boxed fields let null mean "not set", so build can tell a missing value from 0 or false.
     */
    static final class GenericItemViewModelBuilder<T> extends ListItemModel.ListItemBuilder<T> {
        /**
         * Package-private with no setter in this builder; same-package code assigns it before
         * build.
         */
        T dataModel;
        private String title;
        private String subtitle;
        private String caption;
        private Integer badgeCount;
        private Integer synchroProgress;
        private Boolean isSynchronized;
        private Integer drawableFallbackResId;
        private String badge;

        /**
         * Sets a fixed drawable resource id. This builder has no setter for any other id, so build
         * reports drawableFallbackResId as missing unless this was called.
         */
        @Override
        public final ListItemModel.ListItemBuilder<T> useDefaultDrawableFallback() {
            drawableFallbackResId = 2130838137;
            return this;
        }

        @Override
        public final ListItemModel.ListItemBuilder<T> setBadgeCount(int badgeCount) {
            this.badgeCount = badgeCount;
            return this;
        }

        @Override
        public final ListItemModel.ListItemBuilder<T> setTitle(String title) {
            // Rejects null at once, unlike setCaption, which stores null and leaves build to
            // report it.
            if (title == null) {
                throw new NullPointerException("Null title");
            }
            this.title = title;
            return this;
        }

        @Override
        public final ListItemModel.ListItemBuilder<T> setSynchronized(boolean isSynchronized) {
            this.isSynchronized = isSynchronized;
            return this;
        }

        @Override
        public final ListItemModel.ListItemBuilder<T> setSynchroProgress(int synchroProgress) {
            this.synchroProgress = synchroProgress;
            return this;
        }

        @Override
        public final ListItemModel.ListItemBuilder<T> setSubtitle(String subtitle) {
            if (subtitle == null) {
                throw new NullPointerException("Null subtitle");
            }
            this.subtitle = subtitle;
            return this;
        }

        @Override
        public final ListItemModel<T> build() {
            // Collects every missing name before failing, so one exception lists them all. With
            // only dataModel and title set, the message is "Missing required properties: subtitle
            // caption badgeCount synchroProgress isSynchronized drawableFallbackResId". badge is
            // optional and is not checked.
            String missing = "";
            if (dataModel == null) {
                missing += " dataModel";
            }
            if (title == null) {
                missing += " title";
            }
            if (subtitle == null) {
                missing += " subtitle";
            }
            if (caption == null) {
                missing += " caption";
            }
            if (badgeCount == null) {
                missing += " badgeCount";
            }
            if (synchroProgress == null) {
                missing += " synchroProgress";
            }
            if (isSynchronized == null) {
                missing += " isSynchronized";
            }
            if (drawableFallbackResId == null) {
                missing += " drawableFallbackResId";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Unboxing cannot throw here, because every boxed field passed the null checks above.
            return new GenericItemViewModel<>(dataModel, title, subtitle, caption, badgeCount, synchroProgress,
                    isSynchronized, drawableFallbackResId, badge);
        }

        @Override
        public final ListItemModel.ListItemBuilder<T> setCaption(String caption) {
            this.caption = caption;
            return this;
        }
    }

}
