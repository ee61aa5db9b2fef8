/*
 * Records a search interaction as the "search_action" event. Callers fill the public fields of a
 * SearchActionBuilder, optionally call setItem, then build an immutable log. buildJson writes it
 * with Jackson as a flat object plus an optional "item" block. Plain and timed serialisation
 * return the same string for the same time.
 */
package unnamed;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

public final class SearchActionLog extends JsonEventLog {

    private final String query;
    private final String action;
    private final String method;
    @IntRange(from = 0)
    private final int rank;
    private final String itemId;
    private final String itemType;
    private final boolean isBestResult;
    private final boolean isOffline;
    @Nullable
    private final String searchVersion;
    @NonNull
    private final String context;

    /**
     * Private, so instances come only from SearchActionBuilder.build.
     */
    private SearchActionLog(final String query, final String action, final String method, @Nullable final String searchVersion,
                            final String itemId, final String itemType, @IntRange(from = 0) final int rank, final boolean isBestResult,
                            final boolean isOffline, @NonNull final String context) {
        this.query = query;
        this.action = action;
        this.method = method;
        this.searchVersion = searchVersion;
        this.itemId = itemId;
        this.itemType = itemType;
        this.rank = rank;
        this.isBestResult = isBestResult;
        this.isOffline = isOffline;
        this.context = context;
    }

    private String buildJson(final long time) {
        // A new Jackson ObjectMapper is created on each call and used only to create the node; the
        // output string comes from ObjectNode.toString.
        final ObjectMapper mapper = new ObjectMapper();
        final ObjectNode logJson = mapper.createObjectNode();
        // The millisecond time is written as whole seconds.
        logJson.put("ts", time / 1000);

        // Null action, query, method and searchVersion are left out of the object entirely rather
        // than written as JSON null.
        if (action != null) {
            logJson.put("action", action);
        }

        if (query != null) {
            logJson.put("query", query);
        }

        if (method != null) {
            logJson.put("method", method);
        }

        if (searchVersion != null) {
            logJson.put("search_version", searchVersion);
        }

        // Both booleans in this record are encoded as 1 or 0, not as JSON true or false.
        logJson.put("is_offline", (isOffline) ? 1 : 0);
        logJson.put("context", context);

        // The item block appears only once setItem has supplied an id. Without it, rank, type and
        // the best-result flag are dropped, since the builder can set isBestResult without an
        // item.
        if (itemId != null) {
            final ObjectNode itemJson = logJson.putObject("item");
            itemJson.put("id", itemId);
            itemJson.put("rank", rank);
            itemJson.put("type", itemType);
            itemJson.put("is_best_result", (isBestResult) ? 1 : 0);
        }

        return logJson.toString();
    }

    @NonNull
    public final String getName() {
        return "search_action";
    }

    @Nullable
    @Override
    public final String toJsonPlain(final long time) {
        return buildJson(time);
    }

    @Nullable
    @Override
    public final String toJsonTimed(final long time) {
        return buildJson(time);
    }

    public static final class SearchActionBuilder {
        public String query;
        public String action;
        public String method;
        /**
         * Defaults to "default", so context is always written even if the caller never sets it.
         */
        @NonNull
        public String context = "default";
        public boolean isBestResult;
        public boolean isOffline;
        @Nullable
        public String searchVersion;
        private String itemId;
        private String itemType;
        @IntRange(from = 0)
        private int rank;

        /**
         * Returns this for chaining. If it is never called, the item fields stay null and rank
         * stays 0.
         */
        @NonNull
        public final SearchActionLog.SearchActionBuilder setItem(@NonNull String itemId, @NonNull String itemType, @IntRange(from = 0) int rank) {
            this.itemId = itemId;
            this.itemType = itemType;
            this.rank = rank;

            return this;
        }

        /**
         * Each call copies the builder's current field values, so a builder can be reused for
         * several logs.
         */
        public final SearchActionLog build() {
            return new SearchActionLog(query, action, method, searchVersion, itemId,
                    itemType, rank, isBestResult, isOffline, context);
        }

    }

}
