/*
 * Value object handed to a placeholder view: a loading flag, an optional SpongeResult error and an
 * optional PageBundle result, exposed through the PlaceholderData getters. equals accepts any
 * PlaceholderData and compares through those getters, using isSameAs for the error and equals for
 * the page bundle; hashCode mixes the same three values.
 */
package unnamed;

import android.support.annotation.Nullable;

public final class SuggestHeadbandConfig extends PlaceholderViewHolder.PlaceholderData {

    private final boolean loadingNextQuery;
    private final SpongeResult error;
    private final PageBundle result;

    public SuggestHeadbandConfig(boolean isLoadingNextQuery,
        @Nullable SpongeResult result,
        @Nullable PageBundle pageBundle) {
        loadingNextQuery = isLoadingNextQuery;
        error = result;
        this.result = pageBundle;
    }

    @Override
    public final boolean isAvailable() {
        return loadingNextQuery;
    }

    @Override
    @Nullable
    public final SpongeResult getPrimaryItem() {
        return error;
    }

    @Override
    @Nullable
    public final PageBundle getSecondaryItem() {
        return result;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof PlaceholderViewHolder.PlaceholderData)) {
            return false;
        }

        PlaceholderViewHolder.PlaceholderData data =
            (PlaceholderViewHolder.PlaceholderData) object;
        // The loading flag is what isAvailable reports, so it is compared against the other
        // object's isAvailable.
        if (loadingNextQuery != data.isAvailable()) {
            return false;
        }

        SpongeResult error = this.error;
        if (error == null) {
            if (data.getPrimaryItem() != null) {
                return false;
            }
        } else if (!(error.isSameAs(data.getPrimaryItem()))) {
            return false;
        }

        PageBundle pageBundle = this.result;
        if (pageBundle == null) {
            if (data.getSecondaryItem() != null) {
                return false;
            }
        } else if (!pageBundle.equals(data.getSecondaryItem())) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        int readyHash = loadingNextQuery ? 1231 : 1237;
        int resultHash = this.error == null ? 0 : this.error.hashCode();
        int pageBundleHash = this.result == null ? 0 : this.result.hashCode();
        // Multiplication binds tighter than XOR, so the page bundle hash is XORed in after the
        // last product.
        return (((readyHash ^ 1000003) * 1000003) ^ resultHash) * 1000003 ^ pageBundleHash;
    }

    @Override
    public final String toString() {
        return "SuggestHeadbandConfig{isLoadingNextQuery=" +
            this.loadingNextQuery +
            ", error=" +
            this.error +
            ", result=" +
            this.result +
            "}";
    }
}
