package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.navigation.deeplink.DeepLinkException;

/**
 * Opens the screen of a {@link DeepLink}: a web link in the browser; an app link on the screen
 * that shows it (see {@link DeepLink#createIntent}), among the screens the platform gives
 * ({@link ProviderRequest}). Made by {@link Builder}:
 * {@code DeepLinkNavigator.Builder.from(context).withDeepLink(link).navigate()}.
 */
public final class DeepLinkNavigator {
    @NonNull
    private final Context context;
    @NonNull
    private final DeepLink deepLink;
    @NonNull
    private final NavigationOptions options;

    DeepLinkNavigator(@NonNull Context context, @NonNull DeepLink deepLink, @NonNull NavigationOptions options) {
        this.context = context;
        this.deepLink = deepLink;
        this.options = options;
    }

    /**
     * Starts the screen of the link.
     *
     * @param newTask whether the screen starts a new task; it always does when the navigation
     *                starts from a context that is no activity.
     */
    public final void navigate(boolean newTask) {
        final Intent intent;
        if (deepLink instanceof WebDeepLink) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink.uri));
        } else {
            intent = deepLink.createIntent(context,
                    BaseApplication.getApplicationComponent(context).getLocationProvider());
        }
        intent.addFlags(options.flags);
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static final class Builder {
        @NonNull
        private final Context context;
        @Nullable
        private DeepLink deepLink;
        @NonNull
        private NavigationOptions options = new NavigationOptions.Builder().build();
        private boolean root;

        private Builder(@NonNull Context context) {
            this.context = context;
        }

        /** Navigation from the given context (an activity, or the application). */
        @NonNull
        public static Builder from(@NonNull Context context) {
            return new Builder(context);
        }

        /**
         * Navigation that makes the opened screen the root of a new task: the screens below it
         * (launcher, login ...) go. Without a link it opens the home screen.
         */
        @NonNull
        public static Builder fromRoot(@NonNull Context context) {
            final Builder builder = new Builder(context);
            builder.root = true;
            return builder;
        }

        /** The link to open; without one the home screen opens. */
        @NonNull
        public final Builder withDeepLink(@Nullable DeepLink deepLink) {
            this.deepLink = deepLink;
            return this;
        }

        @NonNull
        public final Builder withOptions(@NonNull NavigationOptions options) {
            this.options = options;
            return this;
        }

        /**
         * Reads the link text with the app's link config.
         *
         * @throws DeepLinkException when there is no link, or it is no link of the app nor a web
         *                           link.
         */
        @NonNull
        public final DeepLinkNavigator parse(@Nullable String link) throws DeepLinkException {
            if (link == null) {
                throw new DeepLinkException("No link");
            }
            this.deepLink = new DeepLinkResolver(BaseApplication.getApplicationComponent(context).getDeepLinkConfig())
                    .resolve(Uri.parse(link), true);
            return build();
        }

        @NonNull
        public final DeepLinkNavigator build() {
            NavigationOptions navigationOptions = options;
            if (root) {
                final NavigationOptions.Builder rootOptions = new NavigationOptions.Builder();
                rootOptions.flags = options.flags | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
                navigationOptions = rootOptions.build();
            }
            return new DeepLinkNavigator(context, deepLink != null ? deepLink : new HomeDeepLink(), navigationOptions);
        }

        /** Opens the screen of the link. */
        public final void navigate() {
            build().navigate(false);
        }
    }
}
