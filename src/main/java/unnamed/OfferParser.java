/*
 * Fills a set of settings objects from one JSON configuration. Under the offer key it reads three
 * headline strings and then four pages, offline, skip, subscribe and trial_end, copying each
 * page's fields into its own map on OfferSettings. Each page is parsed inside its own try block,
 * so a missing or malformed page is logged and skipped without stopping the others. The remaining
 * sections go to each settings object's loadConfig, and the trial section is stored as a raw
 * JSONObject.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfferParser {
    public static final String TAG = OfferParser.class.getSimpleName();
    /**
     * These public fields are created once and filled in place. A second parseOffers call
     * therefore writes over the same objects and keeps any map keys that the new data does not
     * supply.
     */
    public OfferSettings offer = new OfferSettings();
    public PlaylistSettings playlist = new PlaylistSettings();
    public TrackSettings track = new TrackSettings();
    public AlbumSettings album = new AlbumSettings();
    public ArtistSettings artist = new ArtistSettings();
    public TrialSettings trial = new TrialSettings();
    public RadioSettings artistMixCopy = new RadioSettings();
    public TalkshowSettings trackRestrictionCopy = new TalkshowSettings();
    public LaunchInformation launchInformation = new LaunchInformation();
    private List<Object> pendingItems = new ArrayList<>();

    /**
     * Returns nothing; results live only in the public fields. A missing offer object skips the
     * page parsing, but the sections after it are still loaded.
     */
    public final void parseOffers(JSONObject json) {
        OfferSettings offer2 = offer;
        // optJSONObject returns null rather than throwing for a missing or non-object value, so
        // root is null in both cases.
        JSONObject root = json.optJSONObject("offer");
        if (root != null) {
            // optString with a default returns that default when the key is absent. cta_short has
            // no default, so org.json gives an empty string instead.
            offer2.errorTitle = root.optString("current_offer", "default");
            offer2.errorMessage = root.optString("targeted_offer", "default");
            offer2.errorAction = root.optString("cta_short");
            // pages may be null. The first call on it inside each try then throws
            // NullPointerException, which the catch logs, so all four pages are skipped.
            JSONObject pages = root.optJSONObject("pages");
            try {
                JSONObject page = pages.optJSONObject("offline");
                // Values are cast straight to String, so a number or object under title, cta_long
                // or another read key throws ClassCastException and the whole page is skipped.
                // Every read happens before the first put, so a skipped page leaves its map
                // unchanged.
                String title = (String) page.opt("title");
                JSONArray description = page.optJSONArray("description");
                // description is always stored as a list, which is empty when the array is absent.
                // optString turns non-string entries into their text form.
                List<String> desc = new ArrayList<>();
                if (description != null) {
                    for (int index = 0; index < description.length(); index++) {
                        desc.add(description.optString(index));
                    }
                }
                String action = (String) page.opt("cta_long");
                String highlight = (String) page.opt("premium_plus");
                JSONArray features = page.optJSONArray("features");
                // Unlike description, features is stored as null when the array is absent.
                List<String> feat = null;
                if (features != null) {
                    feat = new ArrayList<>();
                    for (int index = 0; index < features.length(); index++) {
                        feat.add(features.optString(index));
                    }
                }
                String subscribeUrl = (String) page.opt("subscribe_url");
                String targetedOffer = (String) page.opt("targeted_offer");
                String imageId = (String) page.opt("image_header_id");
                String imageHash = (String) page.opt("image_remote_hash");
                // These five keys are always put, possibly with null values, so they overwrite any
                // earlier entry. Example: a page holding only title Go and description [a, b]
                // stores title Go, description [a, b], and null for cta_long, premium_plus and
                // features.
                offer2.offlineErrors.put("title", title);
                offer2.offlineErrors.put("description", desc);
                offer2.offlineErrors.put("cta_long", action);
                offer2.offlineErrors.put("premium_plus", highlight);
                offer2.offlineErrors.put("features", feat);
                // The four optional keys are put only when present, so an absent one keeps
                // whatever the map already held.
                if (subscribeUrl != null) {
                    offer2.offlineErrors.put("subscribe_url", subscribeUrl);
                }
                if (targetedOffer != null) {
                    offer2.offlineErrors.put("targeted_offer", targetedOffer);
                }
                if (imageId != null) {
                    offer2.offlineErrors.put("image_header_id", imageId);
                }
                if (imageHash != null) {
                    offer2.offlineErrors.put("image_remote_hash", imageHash);
                }
            } catch (Exception e) {
                DebugLog.logParseError();
            }
            try {
                // Same steps as the offline page, written into radioSkipErrors.
                JSONObject page = pages.optJSONObject("skip");
                String title = (String) page.opt("title");
                JSONArray description = page.optJSONArray("description");
                List<String> desc = new ArrayList<>();
                if (description != null) {
                    for (int index = 0; index < description.length(); index++) {
                        desc.add(description.optString(index));
                    }
                }
                String action = (String) page.opt("cta_long");
                String highlight = (String) page.opt("premium_plus");
                JSONArray features = page.optJSONArray("features");
                List<String> feat = null;
                if (features != null) {
                    feat = new ArrayList<>();
                    for (int index = 0; index < features.length(); index++) {
                        feat.add(features.optString(index));
                    }
                }
                String subscribeUrl = (String) page.opt("subscribe_url");
                String targetedOffer = (String) page.opt("targeted_offer");
                String imageId = (String) page.opt("image_header_id");
                String imageHash = (String) page.opt("image_remote_hash");
                offer2.radioSkipErrors.put("title", title);
                offer2.radioSkipErrors.put("description", desc);
                offer2.radioSkipErrors.put("cta_long", action);
                offer2.radioSkipErrors.put("premium_plus", highlight);
                offer2.radioSkipErrors.put("features", feat);
                if (subscribeUrl != null) {
                    offer2.radioSkipErrors.put("subscribe_url", subscribeUrl);
                }
                if (targetedOffer != null) {
                    offer2.radioSkipErrors.put("targeted_offer", targetedOffer);
                }
                if (imageId != null) {
                    offer2.radioSkipErrors.put("image_header_id", imageId);
                }
                if (imageHash != null) {
                    offer2.radioSkipErrors.put("image_remote_hash", imageHash);
                }
            } catch (Exception e) {
                DebugLog.logParseError();
            }
            try {
                // Same steps again for the subscribe page, written into defaultErrors.
                JSONObject page = pages.optJSONObject("subscribe");
                String title = (String) page.opt("title");
                JSONArray description = page.optJSONArray("description");
                List<String> desc = new ArrayList<>();
                if (description != null) {
                    for (int index = 0; index < description.length(); index++) {
                        desc.add(description.optString(index));
                    }
                }
                String action = (String) page.opt("cta_long");
                String highlight = (String) page.opt("premium_plus");
                JSONArray features = page.optJSONArray("features");
                List<String> feat = null;
                if (features != null) {
                    feat = new ArrayList<>();
                    for (int index = 0; index < features.length(); index++) {
                        feat.add(features.optString(index));
                    }
                }
                String subscribeUrl = (String) page.opt("subscribe_url");
                String targetedOffer = (String) page.opt("targeted_offer");
                String imageId = (String) page.opt("image_header_id");
                String imageHash = (String) page.opt("image_remote_hash");
                offer2.defaultErrors.put("title", title);
                offer2.defaultErrors.put("description", desc);
                offer2.defaultErrors.put("cta_long", action);
                offer2.defaultErrors.put("premium_plus", highlight);
                offer2.defaultErrors.put("features", feat);
                if (subscribeUrl != null) {
                    offer2.defaultErrors.put("subscribe_url", subscribeUrl);
                }
                if (targetedOffer != null) {
                    offer2.defaultErrors.put("targeted_offer", targetedOffer);
                }
                if (imageId != null) {
                    offer2.defaultErrors.put("image_header_id", imageId);
                }
                if (imageHash != null) {
                    offer2.defaultErrors.put("image_remote_hash", imageHash);
                }
            } catch (Exception e) {
                DebugLog.logParseError();
            }
            try {
                // The trial_end page is written into pushMarketingErrors.
                JSONObject page = pages.optJSONObject("trial_end");
                String title = (String) page.opt("title");
                JSONArray description = page.optJSONArray("description");
                List<String> desc = new ArrayList<>();
                if (description != null) {
                    for (int index = 0; index < description.length(); index++) {
                        desc.add(description.optString(index));
                    }
                }
                String action = (String) page.opt("cta_long");
                String highlight = (String) page.opt("premium_plus");
                JSONArray features = page.optJSONArray("features");
                List<String> feat = null;
                if (features != null) {
                    feat = new ArrayList<>();
                    for (int index = 0; index < features.length(); index++) {
                        feat.add(features.optString(index));
                    }
                }
                String subscribeUrl = (String) page.opt("subscribe_url");
                String targetedOffer = (String) page.opt("targeted_offer");
                String imageId = (String) page.opt("image_header_id");
                String imageHash = (String) page.opt("image_remote_hash");
                offer2.pushMarketingErrors.put("title", title);
                offer2.pushMarketingErrors.put("description", desc);
                offer2.pushMarketingErrors.put("cta_long", action);
                offer2.pushMarketingErrors.put("premium_plus", highlight);
                offer2.pushMarketingErrors.put("features", feat);
                if (subscribeUrl != null) {
                    offer2.pushMarketingErrors.put("subscribe_url", subscribeUrl);
                }
                if (targetedOffer != null) {
                    offer2.pushMarketingErrors.put("targeted_offer", targetedOffer);
                }
                if (imageId != null) {
                    offer2.pushMarketingErrors.put("image_header_id", imageId);
                }
                if (imageHash != null) {
                    offer2.pushMarketingErrors.put("image_remote_hash", imageHash);
                }
            } catch (Exception e) {
                DebugLog.logParseError();
            }
        }
        // These run whether or not the offer section was present. Each loadConfig receives the
        // whole JSON and the key of the section to read.
        playlist.loadConfig(json, "playlist");
        track.loadConfig(json, "track");
        album.loadConfig(json, "album");
        artist.loadConfig(json, "artist");
        // trial keeps the raw object, which is null when the key is absent.
        trial.config = json.optJSONObject("trial");
        launchInformation.loadConfig(json, "launch_information");
        for (int index = 0; index < pendingItems.size(); index++) {
            pendingItems.get(index);
        }
    }
}
