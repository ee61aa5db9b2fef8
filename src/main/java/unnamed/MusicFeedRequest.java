/*
 * Fetches the music feed through musicfeed_getList, ten cards per call. handleResponse parses each
 * card with CardParser and packs the resulting items with count, total and the end flag into the
 * payload. transformBytes builds replacement reply bytes by merging the fresh cards with the
 * cached reply stored under this request's joined parameters. The silent flag holds the caller's
 * preferHTTPFromCache choice and is also read back in log messages.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicFeedRequest extends AuthenticatedApiRequest {

    private static final String TAG = MusicFeedRequest.class.getCanonicalName();

    /**
     * First-page constructor: sends NB only, with no cursor, and is always silent.
     */
    public MusicFeedRequest(StateEvent stateEvent, MediaInfo2 mediaInfos) {
        super(stateEvent, mediaInfos, RetryPolicy.RETRY_LEVEL_3);
        DebugLog.log();
        setParams("NB", "10");
        setSilent(true);
    }

    public MusicFeedRequest(StateEvent stateEvent, MediaInfo2 mediaInfos, boolean preferHTTPFromCache, String lastCardId) {
        super(stateEvent, mediaInfos, RetryPolicy.RETRY_LEVEL_3);
        new StringBuilder("lastCardId : ").append(lastCardId).append(", nbCardAsked : 10, preferHTTPFromCache : ").append(preferHTTPFromCache);
        DebugLog.log();
        // "0" marks the first page, so no cursor is sent. Any other id goes out as LAST_CARD_ID to
        // continue after that card. lastCardId must be non-null because equals is called on it.
        if (lastCardId.equals("0")) {
            setParams("NB", "10");
        } else {
            setParams("NB", "10", "LAST_CARD_ID", lastCardId);
        }
        // The cache preference is stored as the silent flag, which handleResponse and
        // transformBytes read back.
        setSilent(preferHTTPFromCache);
    }

    @Override
    public final int getPriority() {
        return 3075;
    }

    @Override
    public final String getMethodName() {
        return "musicfeed_getList";
    }

    @Override
    public final boolean isCancelable() {
        return false;
    }

    @Override
    public final boolean isAuthenticated() {
        return true;
    }

    @Override
    public final boolean isLoggedIn() {
        DebugLog.log();
        return false;
    }

    @Override
    public final String[] getRequiredKeys() {
        // The second key is the hex MD5 digest of the string musicfeed.getUserFeed, recomputed on
        // each call.
        return new String[]{
                "feed_card",
                Md5.digestStringHex("musicfeed.getUserFeed")};
    }

    @Override
    public final boolean isSecure() {
        return true;
    }

    @Override
    public final void resetState() {
        DebugLog.log();
    }

    @Override
    public final void onCancelled() {
        DebugLog.log();
    }

    @Override
    public final boolean handleResponse(JSONObject response) {

        new StringBuilder("executeCallbackSuccess response mPreferHTTPFromCache : ").append(isSilent());
        DebugLog.log();

        List<RelativeTimeItem> feed = new ArrayList<>();

        // The response is expected to carry a results object, while data inside it may be absent.
        JSONObject results = response.optJSONObject("results");
        JSONArray data = results.optJSONArray("data");
        int count = 0;
        int total = 0;
        boolean hit = false;
        // Without a data array the payload still holds an empty list, with 0, 0 and false for
        // count, total and end.
        if (data != null) {
            CardParser parser = CardParser.create();
            int lengthData = data.length();
            DebugLog.log();
            for (int i = 0; i < lengthData; i++) {
                try {
                    RelativeTimeItem item = parser.parse(data.getJSONObject(i));
                    new StringBuilder("executeCallbackSuccess card : ").append(item);
                    DebugLog.log();
                    // Cards the parser returns null for, and cards whose JSON access throws, are
                    // left out, so the list can be shorter than data.
                    if (item != null) {
                        feed.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // These come from results, not from the parsed list; a missing field gives 0 or false.
            count = results.optInt("count");
            total = results.optInt("total");
            hit = results.optBoolean("end");

            DebugLog.log();
            DebugLog.log();
        }
        // Payload elements in order: the item list, count, total and the end flag, the last three
        // boxed.
        this.payload = new Object[]{feed, count, total, hit};
        return true;
    }

    @Override
    public final boolean handleFailure(SpongeResult error) {
        new StringBuilder("executeCallbackAPIError error : ").append(error);
        DebugLog.log();
        return false;
    }

    // Merges fresh cards with cached ones, newest first, keeping at most 5 distinct cards
    @Override
    public final byte[] transformBytes(byte[] result, JSONObject resultJSON) {
        new StringBuilder("updateResult mPreferHTTPFromCache : ").append(isSilent());
        DebugLog.logDebug();
        JSONObject returnContainer = new JSONObject();
        JSONObject returnJSON = new JSONObject();
        JSONArray returnData = new JSONArray();
        List<FeedCard> cardListToSort = new ArrayList<>();
        try {
            returnContainer.put("results", returnJSON);
            returnJSON.put("data", returnData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Fresh cards enter cardListToSort before any cached ones. An entry whose TIMESTAMP or
        // CARD_ID lookup throws JSONException is printed and skipped.
        JSONArray mListJson = resultJSON.optJSONObject("results").optJSONArray("data");
        if (mListJson != null) {
            int listJsonLength = mListJson.length();
            DebugLog.log();
            for (int i = 0; i < listJsonLength; i++) {
                try {
                    JSONObject mCardJSON = mListJson.getJSONObject(i);
                    FeedCard card = new FeedCard();
                    card.cardJson = mCardJSON;
                    card.timestamp = Long.parseLong(mCardJSON.getString("TIMESTAMP"));
                    card.cardId = mCardJSON.getString("CARD_ID");
                    cardListToSort.add(card);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        // The cache is read under the string RequestManager2 builds from this request's
        // parameters.
        String paramsStringed = RequestManager2.joinParams(this);
        InputStream cacheData = LegacyCacheManager.getInstance().openStream(paramsStringed);
        if (cacheData != null) {
            String jsonCache;
            try {
                // Passes 500 to readBytes and decodes with the platform default charset; the
                // finally block closes the stream even if reading throws.
                jsonCache = new String(CommonUtils.readBytes(cacheData, 500));
            } finally {
                try {
                    cacheData.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            JSONArray cachedListJson = null;
            try {
                // An unreadable or differently shaped cache entry leaves cachedListJson null, and
                // then only fresh cards are used.
                cachedListJson = new JSONObject(jsonCache).getJSONObject("results").getJSONArray("data");
            } catch (JSONException e) {
            }
            if (cachedListJson != null) {
                int cachedListJsonLength = cachedListJson.length();
                DebugLog.log();
                for (int i = 0; i < cachedListJsonLength; i++) {
                    try {
                        JSONObject cachedCardJson = cachedListJson.getJSONObject(i);
                        FeedCard card = new FeedCard();
                        card.cardJson = cachedCardJson;
                        card.timestamp = Long.parseLong(cachedCardJson.getString("TIMESTAMP"));
                        card.cardId = cachedCardJson.getString("CARD_ID");
                        cardListToSort.add(card);
                    } catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }
        }
        // Sorts by descending timestamp, e.g. 300, 100, 200 become 300, 200, 100. Collections.sort
        // is stable, so cards with equal timestamps keep the fresh-before-cached order.
        Collections.sort(cardListToSort, new Comparator<FeedCard>() {
            @Override
            public final int compare(FeedCard c1, FeedCard c2) {
                if (c1.timestamp - c2.timestamp == 0) {
                    return 0;
                }
                return c1.timestamp - c2.timestamp > 0 ? -1 : 1;
            }
        });

        List<String> alreadyHere = new ArrayList<>();
        new StringBuilder("updateResult cardListToSort size : ").append(cardListToSort.size());
        DebugLog.log();
        int count = 0;
        // Because of that ordering, a card id seen both fresh and cached with the same timestamp
        // keeps its fresh JSON, and with different timestamps the newer copy wins. Example: fresh
        // A(300), B(200) plus cached A(300), C(100) give fresh A, then B, then C.
        for (FeedCard card : cardListToSort) {
            if (!alreadyHere.contains(card.cardId)) {
                returnData.put(card.cardJson);
                count++;
                alreadyHere.add(card.cardId);
            }
            // The check runs after each card, so the loop ends as soon as the fifth distinct card
            // is added and later cards are never examined.
            if (count >= 5) {
                break;
            }
        }
        try {
            // count and total are both the number of cards kept, e.g. 5 and 5, whatever the server
            // reported. No end flag is written into the merged reply.
            returnJSON.put("count", count);
            returnJSON.put("total", count);
            DebugLog.log();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StringBuilder("updateResult returnData size : ").append(returnData.length());
        DebugLog.log();
        // Encoded with the platform default charset.
        return returnContainer.toString().getBytes();
    }

    /**
     * Pairs a card's id and numeric timestamp, used for sorting and deduplication, with its JSON,
     * which is copied unchanged into the output.
     */
    final class FeedCard {
        public String cardId;
        public long timestamp;
        public JSONObject cardJson;

        private FeedCard() {
        }

    }
}
