/*
 * Base state and notifications for requests: a JSON body, a result or error, cache flags and a
 * StateEvent dispatcher. Subclasses build the body with setParams and declare priority, security,
 * required keys and authentication through the abstract methods. fireStart, fireSuccess and
 * fireFailure report to the dispatcher, which must be set first, since the no-argument constructor
 * leaves it null.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public abstract class BaseRequest implements RequestCallback, LegacyRequestInfo {
    private static final String TAG = BaseRequest.class.getSimpleName();
    /**
     * 604800 seconds converted to milliseconds gives 604,800,000 ms, which is seven days.
     */
    public static final long CACHE_DURATION = TimeUnit.MILLISECONDS.convert(604800L, TimeUnit.SECONDS);
    static final ObjectMapper MAPPER = new ObjectMapper();

    protected String requestBody = null;
    private String cacheKey = null;
    private int cacheTimeout = -1;
    private boolean expired = false;

    protected Object result = null;
    int status = -1;
    public SpongeResult error = null;

    public boolean shouldCache = false;
    /** Copied from the LegacyApiRequest that carried this request (LoginManager.onRequestFinished). */
    public boolean allowOffline = false;
    public Object[] payload = null;
    public StateEvent dispatcher = null;
    String id;
    private boolean silent = false;

    protected BaseRequest() {
    }

    protected BaseRequest(StateEvent dispatcher, RetryPolicy retryPolicy) {
        // Both retry policy values are copied once here, so later changes to the policy do not
        // reach this request.
        this.cacheTimeout = retryPolicy.getLevel();
        this.expired = retryPolicy.isRetryable();
        this.cacheKey = null;
        this.dispatcher = dispatcher;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /**
     * Builds the JSON request body from alternating key/value pairs.
     */
    protected final void setParams(Object... params) {
        String body = null;
        if (params != null) {
            ObjectNode node = MAPPER.createObjectNode();

            // The loop advances i twice per pass, so params must have even length; e.g. ("id", 5,
            // "name", "x") gives {"id":5,"name":"x"}, a repeated key keeps its last value, and an
            // odd count ends with ArrayIndexOutOfBoundsException.
            for (int i = 0; i < params.length; ++i) {
                node.set(params[i++].toString(), MAPPER.valueToTree(params[i]));
            }

            body = node.toString();
        }

        this.requestBody = body;
    }

    public byte[] transformBytes(byte[] bytes, JSONObject json) {
        return bytes;
    }

    @NonNull
    @Override
    public String getKey() {
        // Subclasses that use getKey must override it, because this base version always throws.
        throw new UnsupportedOperationException("method buildCacheKey must be overriden in "
                + getClass().getSimpleName());
    }


    @NonNull
    @Override
    public String getUrl() {
        return cacheKey;
    }

    @Override
    public String getJsonBody() {
        return requestBody;
    }

    @Override
    @Nullable
    public final String getFilePath() {
        return this.id;
    }

    public final Object getResult() {
        return this.result;
    }

    public void fireSuccess() {
        if (this.payload == null) {
            (new StringBuilder("WARNING !! You fired a success on ")).append(this.getClass().getName()).append(" without setting result before !!");
            DebugLog.logWarning();
        }

        // The change is posted first; the clear notice follows only for requests with shouldCache
        // set.
        this.dispatcher.postChange(this);
        if (this.shouldCache) {
            this.dispatcher.postClear(this);
        }

    }

    public void fireStart() {
        this.dispatcher.postUpdate(this);
    }

    public void fireFailure() {
        if (this.error == null) {
            (new StringBuilder("WARNING !! You fired a Failure on ")).append(this.getClass().getName()).append(" without setting error before !!");
            DebugLog.logWarning();
        }

        StateEvent dispatcher = this.dispatcher;
        // The failure goes out as a CreateEvent obtained from the dispatcher's observers, carrying
        // this request as its state.
        StateEvent.CreateEvent notifier = (StateEvent.CreateEvent) dispatcher.observers.obtain(StateEvent.CreateEvent.class);
        notifier.state = this;
        dispatcher.observers.dispatch(notifier);
    }

    public boolean isSilent() {
        return this.silent;
    }

    public abstract boolean isCancelable();

    public abstract int getPriority();

    public abstract boolean isSecure();

    public abstract String[] getRequiredKeys();

    public abstract boolean isAuthenticated();

    /**
     * The default timeout comes from AppSettings, and subclasses may override it.
     */
    public int getTimeout() {
        return AppSettings.getDelayMs();
    }
}
