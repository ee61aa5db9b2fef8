package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Fetches and keeps the marketing page URL of the signed-in user (LoginManager.updateUserServices
 * asks for it after each login). The result holds the last answer.
 */
public final class MarketingLoader {
    private static MarketingLoader instance;

    /** The API auth info the request is signed with. */
    @NonNull
    public final MediaInfo2 context;
    /** The request executor and converters of the app. */
    @NonNull
    public final ParserComponents network;
    /** The last answer; status 0 until one came. */
    public final ValueBox<MarketingResult> result = ValueBox.create();

    private MarketingLoader(@NonNull MediaInfo2 context, @NonNull ParserComponents network) {
        this.context = context;
        this.network = network;
    }

    public static synchronized MarketingLoader getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new MarketingLoader(AppServices.getSdkConfig(), BaseApplication.getApplicationComponent(context).getPreferenceStore());
        }
        return instance;
    }
}
