package unnamed;

import android.support.annotation.NonNull;

/**
 * Link to the profile page of a user, or to one section of it (".../profile/<id>/followers").
 */
public final class ProfileDeepLink extends DeepLink {

    ProfileDeepLink(@NonNull String uri) {
        super(uri);
    }

    public static final class Builder extends DeepLink.Builder {

        public Builder(@NonNull String userId) {
            super("profile", userId);
        }

        /** Opens the given section of the profile ("followers", "following" ...). */
        @NonNull
        public final Builder setSection(@NonNull String section) {
            this.section = section;
            return this;
        }

        @NonNull
        @Override
        public ProfileDeepLink build() {
            return new ProfileDeepLink(buildUri());
        }
    }
}
