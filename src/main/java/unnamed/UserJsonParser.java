/*
 * Fills a profile model from a user JSON object. The profile comes from
 * UserProfile.getOrCreateProfile keyed by USER_ID. Each known key then overwrites one field, and
 * when a key is absent the fallback is the current value of some getter on the model. parse2 and
 * DelegatingJsonParser both route here. Null input or a missing USER_ID gives null.
 */
package unnamed;

import org.json.JSONObject;

public final class UserJsonParser implements JsonObjectParser {
    public static UserProfileModel parseUser(JSONObject json) {
        String fanId;
        // The null default separates an absent USER_ID from an empty one; an empty id still gets a
        // profile.
        if (json == null || (fanId = json.optString("USER_ID", null)) == null) {
            return null;
        }
        UserProfileModel profile = UserProfile.getOrCreateProfile(fanId);
        // Fallbacks read a different getter from the setter being called, and they read the model
        // as earlier lines have already changed it. Example: when NB_FOLLOWERS is 10 and
        // NB_FOLLOWINGS is absent, setFans stores 10 and then setNbTracks falls back to getFans,
        // which gives 10.
        profile.setArtistName(json.optString("FIRSTNAME", profile.getCoverUrl()));
        profile.setCoverUrl(json.optString("LASTNAME", profile.getLabel()));
        profile.setType(json.optString("BLOG_NAME", profile.getArtistIdentifier()));
        profile.setTitle(json.optString("USER_PICTURE", profile.getPhotoUrl()));
        // The check uses isExplicit before this parse sets PRIVATE, so any earlier value applies.
        // An absent DISPLAY_NAME sets subtitle to null.
        if (!profile.isExplicit()) {
            profile.setSubtitle(json.optString("DISPLAY_NAME", null));
        }
        profile.setReleaseDate(json.optString("SEX", profile.getGenre()));
        profile.setGenre(json.optString("COUNTRY_NAME", profile.getUrl()));
        profile.setUrl(json.optString("COUNTRY", profile.getMd5()));
        profile.setLabel(json.optString("BIRTHDAY", profile.getSubtitle()));
        // PRIVATE defaults to false when absent, which clears an earlier true.
        profile.setExplicit(json.optBoolean("PRIVATE", false));
        profile.setFans(json.optInt("NB_FOLLOWERS", profile.getNbTracks()));
        profile.setNbTracks(json.optInt("NB_FOLLOWINGS", profile.getFans()));
        profile.setDuration(json.optInt("NB_ARTISTS", profile.getDuration()));
        profile.setTrackIndex(json.optInt("NB_TALKS", profile.getRank()));
        profile.setRank(json.optInt("NB_MIXES", profile.getYear()));
        profile.setRating(json.optInt("NB_APPLICATIONS", profile.getPosition()));
        profile.setYear(json.optInt("NB_ALBUMS", profile.getCount()));
        profile.setPosition(json.optInt("NB_FAVORITE_PLAYLISTS", profile.getVersion()));
        profile.setCount(json.optInt("NB_USER_PLAYLISTS", profile.getDiscNumber()));
        profile.setVersion(json.optInt("NB_LOVETRACKS", profile.getId()));
        return profile;
    }

    @Override // unnamed.JsonObjectParser
    public final Object parse2(JSONObject json) {
        return parseUser(json);
    }
}
