package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * Gives the current session credentials in the form "&lt;sid&gt;" or "&lt;sid&gt;&amp;arl=&lt;arl&gt;",
 * read anew on every call (see AuthenticatedInterceptor.SessionCredentials.parse).
 */
public final class StringValueFactory implements ValueFactory<String> {

    @Override
    @NonNull
    public final String create() {
        final AuthInfo auth = AppServices.getSdkConfig();
        final String sid = auth != null && auth.gateway != null ? auth.gateway : "";
        final Credentials credentials = SessionManager2.getCredentials();
        final String arl = credentials != null ? credentials.arl : null;
        return TextUtils.isEmpty(arl) ? sid : sid + "&arl=" + arl;
    }
}
