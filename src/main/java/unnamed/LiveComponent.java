/*
 * Builds a check's scope around the application's ActivityHelper. The Builder must get
 * ActivityParams before build(), which writes those params into the helper's requestParams and
 * then wraps the helper. Each build therefore replaces the params of any earlier build on the same
 * helper.
 */
package unnamed;

import android.support.annotation.NonNull;

import dagger.internal.Preconditions;

/**
 * The scope of one foreground rights check: the application's {@link ActivityHelper} with the
 * parameters of this check.
 */
public final class LiveComponent {
    @NonNull
    private final ActivityHelper activityHelper;

    private LiveComponent(@NonNull ActivityHelper activityHelper) {
        this.activityHelper = activityHelper;
    }

    @NonNull
    public final ActivityHelper getActivityHelper() {
        return activityHelper;
    }

    public static final class Builder {
        @NonNull
        private final ActivityHelper activityHelper;
        private ActivityParams activityParams;

        public Builder(@NonNull ActivityHelper activityHelper) {
            this.activityHelper = activityHelper;
        }

        @NonNull
        public final Builder activityParams(@NonNull ActivityParams activityParams) {
            this.activityParams = Preconditions.checkNotNull(activityParams);
            return this;
        }

        @NonNull
        public final LiveComponent build() {
            // A null argument to activityParams is rejected at once by checkNotNull, so this check
            // only catches a build() that was called without activityParams ever being set.
            if (activityParams == null) {
                throw new IllegalStateException(ActivityParams.class.getCanonicalName() + " must be set");
            }
            activityHelper.requestParams = activityParams;
            return new LiveComponent(activityHelper);
        }
    }
}
