package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.List;

/**
 * Sends a batch of stored log entries to the backend for one {@link LogQueue}. Each subclass
 * names the request type it sends (see {@link TypedRequestFactory}) and whether it needs a
 * session.
 */
public abstract class LogSource {
    @NonNull
    final MediaInfo2 mediaInfo;
    /** The server clock (local time corrected by the last server timestamp), in milliseconds. */
    @NonNull
    final PositionHolder serverClock;
    @NonNull
    final CarrierInfo connectivity;
    @NonNull
    final PlayerListener logger;
    @NonNull
    final ContentRequester requester;
    @NonNull
    final TypedRequestFactory requestFactory;
    @NonNull
    final ConverterFactory converters;

    protected LogSource(@NonNull MediaInfo2 mediaInfo,
                        @NonNull PositionHolder serverClock,
                        @NonNull CarrierInfo connectivity,
                        @NonNull PlayerListener logger,
                        @NonNull ContentRequester requester,
                        @NonNull TypedRequestFactory requestFactory,
                        @NonNull ConverterFactory converters) {
        this.mediaInfo = mediaInfo;
        this.serverClock = serverClock;
        this.connectivity = connectivity;
        this.logger = logger;
        this.requester = requester;
        this.requestFactory = requestFactory;
        this.converters = converters;
    }

    /** The request type of {@link TypedRequestFactory} this source sends. */
    @NonNull
    protected abstract String getRequestType();

    /** The request parameters for the given entries. */
    @NonNull
    protected TypedBundle buildParams(@NonNull List<String> entries) {
        return new TypedBundle.Builder().putStringList("logs", entries).build();
    }

    /** Whether the entries need a signed-in session to be sent. */
    protected boolean needsSession() {
        return true;
    }

    /** The time a log entry is stamped with when it is queued. */
    public final long now() {
        return serverClock.getPosition();
    }

    /** Whether a batch can be sent now: online, and with a session when one is needed. */
    public final boolean canSend(String sessionToken) {
        return connectivity.isConnected() && (!needsSession() || !TextUtils.isEmpty(sessionToken));
    }

    /**
     * Sends the entries and waits for the answer (runs on the log thread).
     *
     * @return true when the backend took them, so they may be dropped from the store
     */
    public final boolean send(@NonNull List<String> entries) {
        try {
            final LegacyRequestInfo request = requestFactory.loadWithPriority(getRequestType(), mediaInfo, buildParams(entries));
            final RequestBuilder<Boolean> builder = RequestBuilder.ofLegacy(request, converters.booleanAdapter());
            builder.useCache = false;
            builder.cachePolicy = CachePolicy.network();
            final Boolean accepted = requester.request(builder.build()).blockingFirst(Boolean.FALSE);
            return Boolean.TRUE.equals(accepted);
        } catch (RuntimeException e) {
            DebugLog.logWarning();
            return false;
        }
    }
}
