package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Link to an app of the app studio (".../app/<id>"), with the app's name, the page to open in it,
 * and whether the app list was checked for it and the app found there.
 */
public final class AppDeepLink extends DeepLink {

    AppDeepLink(@NonNull String uri) {
        super(uri);
    }

    public static final class Builder extends DeepLink.Builder {
        @Nullable
        public String appName;
        /** The page to open in the app, or null for its start page. */
        @Nullable
        public String page;
        /** The list of the user's apps was checked for the app. */
        public boolean listChecked;
        /** The app was found in the list of the user's apps. */
        public boolean appFound;

        public Builder(@NonNull String appId) {
            super("app", appId);
        }

        @NonNull
        @Override
        public AppDeepLink build() {
            final Uri.Builder link = Uri.parse(buildUri()).buildUpon();
            if (appName != null) {
                link.appendQueryParameter("app_name", appName);
            }
            if (page != null) {
                link.appendQueryParameter("inapp_page", page);
            }
            link.appendQueryParameter("list_checked", String.valueOf(listChecked));
            link.appendQueryParameter("app_found", String.valueOf(appFound));
            return new AppDeepLink(link.build().toString());
        }
    }
}
