package unnamed;

import android.support.annotation.NonNull;

/**
 * How a web page is shown in a dialog (WebViewDialogActivity): whether the user may dismiss it.
 * Built with {@link Builder}, which can start from existing options.
 */
public final class DialogOptions {
    public final boolean cancelable;

    DialogOptions(@NonNull Builder builder) {
        this.cancelable = builder.cancelable;
    }

    public static final class Builder {
        public boolean cancelable;

        public Builder() {
        }

        /** Starts from the values of the given options. */
        public Builder(@NonNull DialogOptions options) {
            this.cancelable = options.cancelable;
        }

        @NonNull
        public final DialogOptions build() {
            return new DialogOptions(this);
        }
    }
}
