/*
 * Adapts an InMobi native ad to AdResponse by parsing its ad content once, in the constructor,
 * into cached strings that the getters return. registerView binds the view to the ad and installs
 * a click listener that reports the click and opens the landing page.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.inmobi.ads.InMobiNative;

import org.json.JSONException;
import org.json.JSONObject;

public final class InMobiNativeAd implements AdResponse {
    @NonNull
    InMobiNative nativeAd;
    @Nullable
    private String title;
    @Nullable
    private String body;
    @Nullable
    private String callToAction;
    @Nullable
    private String coverUrl;
    @Nullable
    private String iconUrl;

    public InMobiNativeAd(@NonNull InMobiNative pNativeAd) {
        JSONObject adContent;
        nativeAd = pNativeAd;
        Object adContentObject = nativeAd.getAdContent();//Return Object containing ad content of this native
        // Content that is not a String, including null, leaves every cached field null.
        if (adContentObject instanceof String) {
            String adContentString = (String) adContentObject;
            try {
                // Only this constructor can throw here, because the opt calls below do not. A
                // parse therefore sets either all five fields or none.
                adContent = new JSONObject(adContentString);
                // optString yields an empty string rather than null for a missing key, so an
                // absent title, description or cta becomes empty.
                this.title = adContent.optString("title");
                this.body = adContent.optString("description");
                this.callToAction = adContent.optString("cta");
                JSONObject screenshots = adContent.optJSONObject("screenshots");
                // A missing screenshots or icon object gives a null URL, unlike the text fields.
                this.coverUrl = screenshots != null ? screenshots.optString("url") : null;
                JSONObject icon = adContent.optJSONObject("icon");
                this.iconUrl = icon != null ? icon.optString("url") : null;
            } catch (JSONException ex) {
                new StringBuilder("InMobi Native : could not parse with error: ").append(ex.toString());
                DebugLog.error();

            }
        }
    }


    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final void registerView(View param) {
        InMobiNative.bind(param, this.nativeAd);
        // Replaces any click listener already on the view; each click reports to InMobi and opens
        // the landing page.
        param.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                InMobiNativeAd.this.nativeAd.reportAdClickAndOpenLandingPage(null);
            }
        });
    }

    @Override
    public final String getBody() {
        return this.body;
    }

    @Override
    public final String getCallToAction() {
        return this.callToAction;
    }

    @Override
    public final String getCoverUrl() {
        return this.coverUrl;
    }

    @Override
    public final String getIconUrl() {
        return this.iconUrl;
    }

    @Override
    public final String getSponsoredLabel() {
        return FormattedText.of("title.advertising.uppercase").toString();
    }

    @Override
    public final boolean isNoAd() {
        return false;
    }
}
