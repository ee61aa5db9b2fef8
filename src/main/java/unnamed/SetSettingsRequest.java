/*
 * Serializes the social-sharing settings from a social login response into a body shaped as
 * {"settings": {name: {share_comment, share_favourite, share_loved, share_listen}}}, with one
 * entry per social link.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetSettingsRequest extends SpongeRequest {

    public SetSettingsRequest(final MediaInfo2 mediaInfo, SocialLoginResponse socialResponse) {
        super(mediaInfo);
        final JSONObject jsObjParams = new JSONObject();
        final JSONObject jsObjSettings = new JSONObject();
        // With no links the body is "{}", with no settings key. A duplicate link name overwrites
        // the earlier entry, so the last one wins. A JSONException drops only the link being
        // processed.
        for (final SocialShareSetting social : socialResponse.socialLinks) {
            try {
                final JSONObject jsObjSocial = new JSONObject();
                jsObjSocial.put("share_comment", social.getShareComment());
                jsObjSocial.put("share_favourite", social.getShareFavourite());
                jsObjSocial.put("share_loved", social.getShareLoved());
                jsObjSocial.put("share_listen", social.getShareListen());
                jsObjSettings.put(social.name, jsObjSocial);
                // The same settings object is put again on each pass. Re-putting it keeps one
                // reference that grows as links are added.
                jsObjParams.put("settings", jsObjSettings);
            } catch (JSONException e) {
            }
        }
        requestBody = jsObjParams.toString();
    }

    @Override
    public final String getMethodName() {
        return "user.setSettings";
    }

    @NonNull
    @Override
    public final String getKey() {
        return "";
    }

}
