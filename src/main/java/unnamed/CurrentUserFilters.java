/*
 * Holds two public, non-final static helpers. One converts a user id string into a profile through
 * UserProfile.getOrCreateProfile. The other accepts a profile whose title equals the current
 * session token, compared with TextUtils.equals.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

public final class CurrentUserFilters {
    public static ValueConverter<UserProfileModel, String> idExtractor = new ValueConverter() {
        @Override
        @NonNull
        public final Object convert(@NonNull Object userId) {
            return UserProfile.getOrCreateProfile((String) userId);
        }
    };
    public static ItemPredicate<UserProfileModel> currentUserMatcher = new ItemPredicate() {
        @Override
        public final boolean matches(@NonNull Object profile) {
            return TextUtils.equals(SessionManager2.getSessionToken(), ((UserProfileModel) profile).getTitle());
        }
    };
}
