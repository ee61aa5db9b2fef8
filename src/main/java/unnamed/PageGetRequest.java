/*
 * Builds the app_page_get request for a named page as a JSON body and enables the gateway for it.
 * The body carries a fixed version, the language, the current UTC offset in whole hours, the
 * onboarding flag, the layouts and content types this client supports, and an options list. One
 * option depends on the download permission. getKey builds a REST path with a query string from
 * the stored fields.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.Collection;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageGetRequest extends SpongeRequest {

    private static final String TAG = PageGetRequest.class.getSimpleName();
    @NonNull
    private final String pageName;
    @NonNull
    private final String language;
    @NonNull
    private final String offerId;
    /**
     * Set from the fromMuse argument. The FROM_ONBOARDING body field comes from referer instead.
     */
    private final boolean fromOnboarding;
    @NonNull
    private final String version;
    @NonNull
    private final PositionHolder clock;
    @NonNull
    private final TimeZoneProvider config;
    @NonNull
    private final PlaybackPermissions featureFlags;

    public PageGetRequest(@NonNull MediaInfo2 mediaInfos, @NonNull String pageName,
                          @NonNull String offerId, boolean referer, @NonNull String language,
                          boolean fromMuse, @NonNull String version,
                          @NonNull PositionHolder clock, @NonNull TimeZoneProvider config,
                          @NonNull PlaybackPermissions featureFlags) {
        super(mediaInfos);
        this.pageName = pageName;
        this.offerId = offerId;
        this.language = language;
        this.fromOnboarding = fromMuse;
        this.version = version;
        this.clock = clock;
        this.config = config;
        this.featureFlags = featureFlags;
        JSONObject requestBody;
        JSONArray options;
        // The clock's position is used as the epoch-millisecond instant whose zone offset is
        // looked up, so the offset reflects daylight saving at that instant.
        long now = this.clock.getPosition();
        TimeZone timeZone = TimeZone.getDefault();
        // toHours truncates toward zero, e.g. +5:30 (19,800,000 ms) gives 5 and -3:30 gives -3.
        // The value is sent as a string.
        long offsetInHours = TimeUnit.MILLISECONDS.toHours(timeZone.getOffset(now));
        try {
            requestBody = new JSONObject();
            requestBody.put("VERSION", "2.1");
            requestBody.put("LANG", this.language);
            requestBody.put("timezone_offset", Long.toString(offsetInHours));
            requestBody.put("FROM_ONBOARDING", referer);
            requestBody.put("SUPPORT", buildSupportObject());
            options = new JSONArray();
            options.put("deeplink_newsandentertainment");
            options.put("deeplink_subscribeoffer");
            // ab_flowtabv1 is requested only when the playback permissions allow downloading.
            if (this.featureFlags.canDownload()) {
                options.put("ab_flowtabv1");
            }
            requestBody.put("OPTIONS", options);
            requestBody.put("page", this.pageName);
            this.requestBody = requestBody.toString();
        } catch (JSONException ex) {
            // On a JSON error the body stays unset and only an error is logged; the gateway flag
            // below is still set.
            DebugLog.logError();
        }
        this.gatewayEnabled = true;
    }

    /**
     * Maps each layout key to an array of its content type keys, e.g. a layout supporting two item
     * types becomes key -> [typeA, typeB]. Entry order follows the map's iteration.
     */
    private static JSONObject buildSupportObject() throws JSONException {
        JSONObject object = new JSONObject();
        LayoutContentTypes layoutContentTypes = new LayoutContentTypes();
        for (Map.Entry<HomeSectionLayout, ? extends Collection<ItemType>> entry : layoutContentTypes.getContentTypesByLayout().entrySet()) {
            HomeSectionLayout layout = entry.getKey();
            JSONArray jsonContentTypes = new JSONArray();
            for (ItemType contentType : entry.getValue()) {
                jsonContentTypes.put(contentType.getKey());
            }
            object.put(layout.key(), jsonContentTypes);
        }
        return object;
    }

    @Override
    public final String getMethodName() {
        return "app_page_get";
    }

    @NonNull
    @Override
    public final String getKey() {
        return String.format(RestPath.USER_DYNAMIC_PAGE.pattern + "?isKid=%b&offerId=%s&lang=%s&version=%s", this.offerId, this.pageName, this.fromOnboarding, this.version, this.language, "2.1");
    }
}
