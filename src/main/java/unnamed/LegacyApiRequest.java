/*
 * Builds calls to the legacy API and hands them to one of two background RequestWorker threads,
 * one made as ONLINE and one as OFFLINE. executeWithParams turns a method code and a flat
 * key/value array into a query URL and a JSON post body; enqueue then picks the worker from the
 * priority, the offline mode and whether a cache entry exists. The workers are shared statics
 * guarded by threadLock, so startWorkerThreads has to run first. doRequest opens the HTTP
 * connection and passes a successful answer to LoginManager.handleRequestFinished.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.InputStream;

@Deprecated
public final class LegacyApiRequest {
    /**
     * Null until startWorkerThreads runs and again after stopWorkerThreads; while null, requests
     * meant for that worker are dropped.
     */
    private static RequestWorker onlineThread = null;
    private static RequestWorker offlineThread = null;
    private static final Object threadLock = new Object();

    @NonNull
    final Context context;
    public int method;
    public String url;
    public String postData = null;
    public boolean secure;
    public int priority;
    public int attempts = 0;
    /**
     * -1 until doRequest runs; afterwards 2 only while a successful answer is being handled,
     * otherwise reset to -1.
     */
    public byte result = -1;
    public String tag = "";
    public boolean fromCache = false;
    public boolean flag = false;
    public String cacheKey = null;
    public boolean ignoreCache = false;
    /**
     * Only enqueue creates requests, and it overwrites this: it ends up true only for priority 1.
     */
    public boolean allowOffline = true;
    /**
     * A login request whose answer ends the wait of LoginManager.performAuthentication (applyUserData
     * sets refreshRequired only for such requests).
     */
    public boolean forceConnection = true;
    public Object extraOne = null;
    public Object extraTwo = null;
    /**
     * The only constructor always replaces this default with the timeout it is given.
     */
    public int timeout = AppSettings.getDelayMs();
    public boolean cancelled = false;
    private Connection connection;
    /**
     * Open only while LoginManager.handleRequestFinished reads it inside doRequest; closed right
     * after.
     */
    InputStream responseStream;


    /**
     * Takes extraTwo before extraOne, as enqueue and executeWithParams do; keep that order when
     * adding callers.
     */
    private LegacyApiRequest(@NonNull Context context, int method, String url, String postData, Object extraTwo, Object extraOne, String cacheKey, int timeout) {
        this.context = context;
        this.url = url;
        this.postData = postData;
        this.method = method;
        this.extraOne = extraOne;
        this.extraTwo = extraTwo;
        this.cacheKey = cacheKey;
        this.timeout = timeout;
    }

    /**
     * Maps the method code to the API method name sent in the URL; an unknown code logs an error
     * and yields an empty name.
     */
    public static String getMethodName(int method) {
        switch (method) {
            case 128:
                return "mobile_auth";
            case 129:
                return "mobile_userAuth";
            case 258:
                return "premium_getCustoText";
            case 384:
                return "api_checkToken";
            case 385:
                return "mobile_userAutolog";
            case 1921:
                return "user_getMultiAccounts";
            case 5381:
                return "mobile_getNetworkType";
        }

        DebugLog.error();
        return "";
    }

    /**
     * Reads the array as alternating key and value, e.g. {"a", "x", "n", new Object[]{"1"}} gives
     * {"a":"x","n":["1"]}; a null array gives a null post body.
     */
    private static String toJsonObject(Object[] object) {
        if (object == null) return null;
        StringBuffer buffer = new StringBuffer();
        buffer.append("{");
        for (int i = 0; i < object.length; i += 2) {
            buffer.append('\"');
            buffer.append(object[i]);
            buffer.append("\":");
            // Strings are written between quotes as they are; every other value goes through
            // appendJsonValue.
            if (object[i + 1] instanceof String) {
                buffer.append('\"');
                buffer.append(object[i + 1]);
                buffer.append('\"');
            } else {
                appendJsonValue(buffer, object[i + 1]);
            }
            // The comma is left out after the last pair, so an array of exactly two entries gives
            // one pair with no trailing comma.
            if (i < object.length - 2) buffer.append(',');
        }

        buffer.append("}");
        return buffer.toString();
    }

    static void enqueueOnline(int method, LegacyApiRequest request) {
        new StringBuilder("addOnlineRequestInQueue, request : ").append(request);
        DebugLog.info();

        RequestWorker worker = onlineThread;
        // With no worker running, the request is dropped without any error.
        if (worker != null) worker.enqueue(method, request);
    }

    public static void enqueue(@NonNull Context context, int method, String url, String postData, Object extraTwo, Object extraOne, String cacheKey, int priority, boolean ignoreCache, int timeout) {
        LegacyApiRequest request = new LegacyApiRequest(context, method, url, postData, extraTwo, extraOne, cacheKey, timeout);
        request.ignoreCache = ignoreCache;

        // Every method except 65673 gets a cache key derived from the method and request when the
        // caller gave none.
        if (cacheKey == null && method != 65673) {
            LegacyCacheManager.getInstance();
            request.cacheKey = LegacyCacheManager.buildKey(method, request);
        }

        boolean offline = false;
        request.allowOffline = false;

        // Priorities 0 and 2 keep allowOffline false; 1 sets it true and then falls through to the
        // break of case 2.
        switch (priority) {
            case 0:
                break;
            case 1:
                request.allowOffline = true;
            case 2:
                break;
        }

        offline = AppSettings.isOfflineMode();
        // In offline mode a request that does not allow offline use always has ignoreCache
        // cleared, so it can be answered from the cache.
        if (offline && !request.allowOffline) {
            request.ignoreCache = false;
        }

        // A request counts as cached when getOrCreateEntry returns a non-null entry for its method
        // and cache key.
        boolean inCache = LegacyCacheManager.getInstance().getOrCreateEntry(request.method, request.cacheKey) != null;
        new StringBuilder("IsInCache : ").append(request.cacheKey).append(" , isInCache : ").append(inCache);
        DebugLog.info();

        // Goes to the offline worker in offline mode without allowOffline, or for priority 2 when
        // a cache entry exists; for example priority 2, online mode and a cached entry take the
        // offline worker, while priority 1 always takes the online one.
        if (offline && !request.allowOffline || priority == 2 && inCache) {
            new StringBuilder("addOfflineRequestInQueue, request : ").append(request);
            DebugLog.info();
            RequestWorker worker = offlineThread;
            if (worker != null) {
                worker.enqueue(method, request);
            }

            return;
        } else {
            enqueueOnline(method, request);
            return;
        }

    }

    public static void execute(@NonNull Context context, int method, Object[] object) {
        // Shorthand for priority 1 (allowOffline set), no extras and with ignoreCache off.
        executeWithParams(context, method, object, null, null, 1, false);
    }

    public static void executeWithParams(@NonNull Context context, int method, Object[] object, Object extraTwo, Object extraOne, int priority, boolean ignoreCache) {
        StringBuilder builder = new StringBuilder();
        AppServices.getSdkConfig();
        // The cache key is passed as null, so enqueue derives it, and the timeout is the current
        // AppSettings delay.
        enqueue(context, method, builder.append(AppSettings.getBaseUrl()).append("?").append(buildUrl(method)).toString(), toJsonObject(object), extraTwo, extraOne, null, priority, ignoreCache, AppSettings.getDelayMs());
    }

    /**
     * Arrays are written recursively as JSON lists; any value that is neither a String nor an
     * Object[], such as an Integer, is written as "", so {"id", 5} becomes {"id":""}.
     */
    private static final void appendJsonValue(StringBuffer buffer, Object object) {
        if (object instanceof String) {
            buffer.append('\"');
            buffer.append(object);
            buffer.append('\"');

        } else if (object instanceof Object[]) {
            buffer.append('[');
            Object[] array = (Object[]) object;

            for (int i = 0; i < array.length; i++) {
                appendJsonValue(buffer, array[i]);
                if (i < array.length - 1) buffer.append(',');
            }

            buffer.append(']');
        } else {
            buffer.append("\"\"");
        }
    }

    private static String buildUrl(int method) {
        String url = new StringBuilder("api_key=API_KEY_PLACEHOLDER&sid=")
                .append(LoginManager.sessionId).append("&method=")
                .append(getMethodName(method)).append("&output=3&input=3&network=")
                .append(AppServices.getSdkConfig().getNetworkToken()).toString();

        // Only methods 129 and 385 carry the tracking id; if looking it up throws, the error is
        // logged and the parameter is left out.
        if (method == 129 || method == 385) {
            String trackingId = null;
            try {
                AppServices.getCurrentSession();
                trackingId = UsageTracker.getMobileTrackingId();
            } catch (Exception e) {
                ErrorReporter.log("Problem while trying to get usage tracker before looking for distinctId");
            }

            if (trackingId != null) {
                url = url + "&mobile_tracking=" + trackingId;
            }
        }

        return url;
    }

    public static void startWorkerThreads() {
        // Check and creation run under threadLock, and a worker that has died is replaced, so
        // calling this again restarts only what is not alive.
        synchronized (threadLock) {
            if (onlineThread == null || !onlineThread.isAlive()) {
                onlineThread = new RequestWorker(RequestWorker.ONLINE);
                onlineThread.setName("OnlineRequest Thread");
                onlineThread.start();
            }

            if (offlineThread == null || !offlineThread.isAlive()) {
                offlineThread = new RequestWorker(RequestWorker.OFFLINE);
                offlineThread.setName("OfflineRequest Thread");
                offlineThread.start();
            }
        }
    }

    /**
     * Stops both request workers (app restart); startWorkerThreads makes new ones.
     */
    public static void stopWorkerThreads() {
        // The same lock as startWorkerThreads, so a stop and a start never interleave; fields are
        // nulled, so later requests are dropped until a restart.
        synchronized (threadLock) {
            if (onlineThread != null) {
                onlineThread.interrupt();
                onlineThread = null;
            }
            if (offlineThread != null) {
                offlineThread.interrupt();
                offlineThread = null;
            }
        }
    }

    public final boolean isValidCode() {
        boolean valid = false;
        // Codes below 0xFFFF (65535) pass; 65673, for example, does not, and the value is handed
        // to the connection's execute.
        if (method < 0xFFFF) {
            valid = true;
        }

        return valid;
    }

    final boolean doRequest(boolean online) {
        // With online set and allowOffline false, no connection is made: result is set to 1, then
        // reset to -1 below, and the call returns false.
        if (online && !allowOffline) {
            result = 1;
        } else {
            new StringBuilder("Do Request, m_url :").append(url).append(", postData : ").append(postData);
            DebugLog.debug();

            connection = new HttpConnection(url, postData, timeout, AppStartup.getUserAgent());
            result = connection.execute(isValidCode());
        }

        boolean success = false;
        // Only result 2 reads the answer; success is whatever LoginManager.handleRequestFinished
        // decides, and stream and connection are closed afterwards either way.
        if (result == 2) {
            responseStream = connection.getInputStream();

            success = LoginManager.handleRequestFinished(this);

            try {
                if (responseStream != null) {
                    responseStream.close();
                }
            } catch (Exception e1) {
                DebugLog.warn();
            }

            connection.close();
        } else {
            result = -1;
            success = false;
        }

        return success;
    }

    public final void waitForQueueDrain() {
        // For methods 129 and 385, every request still in the online queue gets
        // LoginManager.applySessionId, then the thread sleeps 1.5 s; an interrupt ends the wait
        // early.
        if (method == 129 || method == 385) {
            RequestWorker worker = onlineThread;
            if (worker != null) {
                int count = worker.queue.size();
                for (int i = 0; i < count; i++) {
                    LoginManager.applySessionId(worker.queue.elementAt(i));
                }
            }

            try {
                Thread.sleep(1500);
            } catch (Exception e) {
                return;
            }
        }
    }
}
