/*
 * Records an action on a feed card as JSON. The constructor copies the card label, the action
 * number as a string and the card id. It also picks a FeedType whose constant name equals "feed_"
 * plus the card type. buildJson writes card_id, action, a seconds timestamp, a context block and a
 * device block. On any failure it returns the fields written so far.
 */
package unnamed;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public final class MusicFeedEventLog extends JsonEventLog {

    public static final class FeedIds {
        /**
         * ALL_IDS lists the eight action ids in ascending order.
         */
        public static final int ID_1 = 1, ID_2 = 2, ID_3 = 3, ID_4 = 4, ID_5 = 5, ID_6 = 6, ID_7 = 7, ID_8 = 8;
        private static final int[] ALL_IDS = {ID_1, ID_2, ID_3, ID_4, ID_5, ID_6, ID_7, ID_8};
    }

    public enum FeedType {
        /**
         * The label is the value sent; it differs from the constant name only for smartradio
         * ("feed_smartRadio").
         */
        feed_track("feed_track"),
        feed_album("feed_album"),
        feed_playlist("feed_playlist"),
        feed_radio("feed_radio"),
        feed_smartradio("feed_smartRadio"),
        feed_promo("feed_promo"),
        feed_social("feed_social");
        String label;
        FeedType(String label) {
            this.label = label;
        }
    }

    /**
     * Computed once when the class loads, as manufacturer_model_release_appinfo joined by
     * underscores.
     */
    private static final String deviceInfo = Build.MANUFACTURER+"_"+Build.MODEL+"_"+Build.VERSION.RELEASE+"_"+ AppStartup.getAppInfo();
    private String cardId;
    private String action;
    private FeedType feedType;
    private String contextId;

    /** An action (one of FeedIds) on a feed card; the context is the kind and id of its page. */
    public MusicFeedEventLog(@NonNull BaseCard card, int action) {
        this.cardId = card.label;
        this.action = String.valueOf(action);
        this.contextId = card.getId();
        // Matches on constant names, so card type "radio" gives feed_radio; with no match feedType
        // stays null.
        for (FeedType type : FeedType.values()) {
            if (type.name().equals("feed_" + card.getType())) {
                this.feedType = type;
            }
        }
    }

    private JSONObject buildJson(long timestamp){
        JSONObject json = new JSONObject();
        try {
            // A null card label gives "{}"; action is never null because String.valueOf of an int
            // always returns text.
            if (cardId == null || action == null) { return json; }
            json.put("card_id", cardId);
            json.put("action", action);
            json.put("force_timestamp",timestamp / 1000);

            JSONObject ctxt = new JSONObject();
            // A null feedType throws here, and the catch leaves card_id, action and
            // force_timestamp but no ctxt or dev.
            ctxt.put("t",feedType.label);
            ctxt.put("id",contextId);
            json.put("ctxt",ctxt);

            JSONObject device = new JSONObject();
            // Device type is the fixed string "30", not the provider key used by other event logs.
            device.put("t","30");
            device.put("v",deviceInfo);
            json.put("dev",device);
        }
        catch (Exception e) {
            // Return what was built so far
        }

        return json;
    }


    @NonNull public final String getEventName() { return "musicfeed"; }

    @Nullable @Override public String toJsonPlain(long timestamp) {
        return buildJson(timestamp).toString();
    }

    @Nullable @Override public String toJsonTimed(long timestamp) {
        return buildJson(timestamp).toString();
    }


}
