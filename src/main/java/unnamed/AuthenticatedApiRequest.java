/*
 * Base for API requests whose URL carries the credentials from a MediaInfo2 and the subclass's
 * method name. When gatewayEnabled is set, the JSON body moves into a gateway_input query
 * parameter and getJsonBody returns null, so the body is sent in only one place.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

public abstract class AuthenticatedApiRequest extends BaseRequest {
    protected final MediaInfo2 authInfo;
    protected boolean gatewayEnabled;

    protected AuthenticatedApiRequest(StateEvent dispatcher, MediaInfo2 authInfo, RetryPolicy retryPolicy) {
        super(dispatcher, retryPolicy);
        this.gatewayEnabled = false;
        this.authInfo = authInfo;
    }

    protected AuthenticatedApiRequest(MediaInfo2 authInfo) {
        this.gatewayEnabled = false;
        this.authInfo = authInfo;
    }

    public abstract String getMethodName();

    @NonNull
    @Override
    public String getUrl() {
        // The credential values are concatenated as they are; only gateway_input goes through the
        // encoding of Uri.Builder.
        Uri.Builder builder = Uri.parse((new StringBuilder())
                .append(this.authInfo.getSourceUrl())
                .append("?")
                .append("api_key=").append(this.authInfo.getFormat())
                .append("&sid=").append(this.authInfo.getChecksum())
                .append("&method=").append(this.getMethodName())
                .append("&output=3").append("&input=3")
                .append("&network=").append(this.authInfo.getNetworkToken()).toString()).buildUpon();
        // This calls super directly because this class's own getJsonBody returns null whenever
        // gatewayEnabled is true.
        String input = super.getJsonBody();
        if (this.gatewayEnabled && input != null) {
            builder.appendQueryParameter("gateway_input", input);
        }

        return builder.build().toString();
    }

    @Override
    public final String getJsonBody() {
        String result;
        if (this.gatewayEnabled) {
            result = null;
        } else {
            result = super.getJsonBody();
        }

        return result;
    }
}
