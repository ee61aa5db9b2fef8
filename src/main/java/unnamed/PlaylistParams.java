/*
 * Bundles the user id, owner, playlist id, name, profile predicate and id consumer needed to act
 * on a user's playlist. A PlaylistParamsBuilder copies them once into final fields. The builder's
 * build() checks every required value first and reports all the missing ones in one
 * IllegalStateException.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public final class PlaylistParams {

    @NonNull
    public final String userId;
    @NonNull
    public final UserProfileModel owner;
    @NonNull
    public final String playlistId;
    @NonNull
    public final CharSequence name;
    @NonNull
    public final ItemPredicate<String> isUserProfilePredicate;
    @NonNull
    public final Consumer<String> trackIdSource;


    /**
     * Copies the builder's fields and does no checks itself; the checks in build() are what back
     * the NonNull annotations.
     */
    PlaylistParams(@NonNull PlaylistParams.PlaylistParamsBuilder builder) {
        this.userId = builder.userId;
        this.owner = builder.owner;
        this.playlistId = builder.playlistId;
        this.name = builder.name;
        this.trackIdSource = builder.trackIdSource;
        this.isUserProfilePredicate = builder.isUserProfilePredicate;
    }

    public static final class PlaylistParamsBuilder {
        public String userId;
        public UserProfileModel owner;
        public String playlistId;
        public CharSequence name;
        /**
         * Told the id of the playlist once it is added. Defaults to a consumer that does nothing,
         * and build() does not check it.
         */
        public Consumer<String> trackIdSource = Functions.emptyConsumer();
        public ItemPredicate<String> isUserProfilePredicate;

        @NonNull
        public final PlaylistParams build() {
            // Each missing value appends its label with a leading space and a trailing comma. For
            // example, a missing playlist id and owner give " playlist id, playlist owner,". The
            // last comma is cut, and the message becomes "Missing required params: playlist id,
            // playlist owner".
            String error = "";
            // TextUtils.isEmpty treats both null and a zero-length value as missing, but a value
            // of only spaces passes.
            if (TextUtils.isEmpty(playlistId)) {
                error += " playlist id,";
            }
            if (TextUtils.isEmpty(name)) {
                error += " playlist name,";
            }
            if (TextUtils.isEmpty(userId)) {
                error += " user id,";
            }
            if (owner == null) {
                error += " playlist owner,";
            }
            if (isUserProfilePredicate == null) {
                error += " is user profile predicate,";
            }
            // Cuts just the final comma; the length guard keeps substring from running when
            // nothing is missing.
            if (error.length() > 0) {
                error = error.substring(0, error.length() - 1);
            }
            if (!TextUtils.isEmpty(error)) {
                throw new IllegalStateException("Missing required params:" + error);
            }
            return new PlaylistParams(this);
        }
    }
}
