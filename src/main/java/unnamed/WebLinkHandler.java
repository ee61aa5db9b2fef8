package unnamed;

import android.content.Context;
import android.text.TextUtils;

public final class WebLinkHandler implements LinkHandler {
    @Override
    public final void handle(Context context, TelcoLoginData loginData) {
        // Does nothing for null data or an empty email.
        if ((loginData != null) && (!TextUtils.isEmpty(loginData.email))) {
            String language = (CurrentLanguageHolder.get()).language;
            // The email field is the URL base; the current user's language is appended as lang.
            String url = (new StringBuilder()).append(loginData.email).append("?lang=").append(language).toString();

            // Opened outside the app (in the browser), not in a web dialog.
            AppStartup.openUrl(url, false);
        }
    }
}
