package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.sponge.exceptions.SpongeExceptions;

import org.json.JSONObject;

/**
 * Sponge result factory to build a result based on the contained parameter
 */
public interface SpongeResultFactory {

    /**
     * Factory returning empty sponge results, with status 0 and no data
     */
    SpongeResultFactory EMPTY = new SpongeResultFactory() {
        @NonNull
        @Override
        public SpongeResult create(@NonNull final SpongeExceptions spongeException) {
            // Builds a new result on every call and ignores the exception passed in, so every
            // result it returns looks alike.
            return new SpongeResult() {

                @Override
                public int getStatus() {
                    return 0;
                }

                @Nullable
                @Override
                public JSONObject getJson() {
                    return null;
                }

                @Override
                public String getTitle() {
                    return null;
                }

                // The data is discarded, so getJson keeps returning null.
                @Override
                public void setData(final JSONObject data) {
                }

                @Override
                public String getMessage(@NonNull final Context context) {
                    return null;
                }

                // Always false, even against itself, so two empty results never count as the same
                // result.
                @Override
                public boolean isSameAs(final SpongeResult result) {
                    return false;
                }
            };
        }
    };

    /**
     * Return a sponge result that respect the subject
     *
     * @param subject the subject the result has to respect
     * @return the sponge result
     */
    @NonNull
    SpongeResult create(@NonNull SpongeExceptions subject);

}
