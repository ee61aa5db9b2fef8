/*
 * Drives the legacy sign-in and turns each finished, failed or cancelled legacy API request into
 * session state, dialogs and follow-up requests. A login is a chain of requests where each handler
 * starts the next: method 128 returns a token and the hosts, 384 a session id, 129 (email) or 385
 * (ARL) the user's data, and 1921 the child accounts when multi-account is on. applyUserData then
 * copies the user's data into SessionManager2. performAuthentication starts that chain, at 128 or
 * straight at the login step when a gateway session id is known, and polls until applyUserData
 * sets refreshRequired or a handler sets SessionManager2.connectionFailed; it then returns a
 * status byte and starts the post-login work. The static fields are shared by every caller and
 * thread: the session id, the saved multi-account login, the request to retry after an auth error,
 * and the keys from initKeys, which must run before requestUserLogin encrypts with defaultKey.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.appboy.Appboy;
import com.garlemex.core.api.sponge.UpdateUserDataService;
import com.garlemex.core.upload.CoverUploaderService;

import core.auth.module.models.GoogleAccessToken;

import deezer.android.app.DZMidlet;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoginManager {
   public static SessionKey sessionKey;
   /**
    * Two key slots filled by initKeys and picked by the two index fields below: the primary holds
    * 16 characters from the loaded key layout, the secondary an MD5 digest.
    */
   public static byte[][] keyBytes;
   public static int keyIndexPrimary;
   public static int keyIndexSecondary;
   /**
    * Cipher for the device id and login sent by requestUserLogin, built by initKeys; it stays null
    * until then, so requestUserLogin must not run first.
    */
   public static SessionKey defaultKey;
   @Deprecated
   public static SessionKey legacyKey;
   /**
    * Session id taken from the answer to method 384; applySessionId writes it into the sid=
    * parameter of a URL, performAuthentication hands it to the session manager, and resetSession
    * empties it.
    */
   public static String sessionId;
   public static long timestamp;
   /**
    * Time of the last sendDeviceLog run in System.currentTimeMillis units; read and written only
    * while holding syncLock.
    */
   private static long lastSyncTime = 0L;
   /**
    * Whether a failing login-chain request may show the network popup. performAuthentication can
    * only turn it on (OR with playLog), and onRequestError turns it off after one popup, so a
    * burst of failures shows a single dialog.
    */
   private static boolean showErrorPopup;
   /**
    * Bound to the main looper so the logout, prompt and redirect runnables posted from request
    * handlers or the retry thread run on the UI thread.
    */
   private static Handler mainHandler;
   /**
    * The login request and its answer, saved while the child-account request 1921 runs; its
    * handler applies them to the session before storing the children.
    */
   private static LegacyApiRequest pendingRequest;
   private static JSONObject pendingResponse;
   private static long cachedUserId;
   /**
    * Memo for getUserHash, valid while cachedUserId equals the licence's creation time.
    */
   private static String cachedUserHash;
   private static PreferencesTimestampProvider authSource;
   /**
    * Set by applyUserData when a forced login succeeds. Together with a non-empty session token it
    * ends performAuthentication's wait and makes that call return status 3; codes 101/103, a lost
    * connection and clearRefreshRequired clear it.
    */
   private static boolean refreshRequired;
   @Nullable
   private static io.reactivex.disposables.Disposable authSubscription;
   @NonNull
   private static final Consumer<Boolean> connectivityState;
   /**
    * Latest login outcome: performAuthentication resets it to an empty result at each start, and
    * an answer with code 102 sets a LoginError carrying the server's payload.
    */
   private static ValueBox<SpongeResult> eventBus;
   /**
    * Guards lastSyncTime and the whole body of sendDeviceLog, so two threads can't both pass the
    * two-second check.
    */
   private static final Object syncLock;
   private static final String offlineLogName;
   private static OfflineLogQueue logSink;
   private static final Object lock;
   /**
    * Whether the mobile_session event and the device info were sent in this session; resetSession
    * clears it.
    */
   private static boolean mobileInfoTracked;
   /**
    * Request that failed with code 101 or 103, kept for AuthRetryRunnable to resend once the login
    * is redone.
    */
   private static LegacyApiRequest retryRequest;

   static {
      sessionKey = null;
      // One slot for each of keyIndexPrimary and keyIndexSecondary; both stay null until initKeys
      // runs.
      keyBytes = new byte[2][];
      keyIndexPrimary = 0;
      keyIndexSecondary = 1;
      defaultKey = null;
      legacyKey = null;
      sessionId = "";
      timestamp = 0L;
      // Armed from the start, so the first failed login can show a popup even before any call to
      // performAuthentication.
      showErrorPopup = true;
      mainHandler = new Handler(Looper.getMainLooper());
      cachedUserId = 0L;
      cachedUserHash = null;
      refreshRequired = false;
      connectivityState = new AuthStateConsumer();
      eventBus = ValueBox.create();
      syncLock = new Object();
      offlineLogName = Md5.digestStringHex("offlineLog");
      logSink = null;
      lock = new Object();
      mobileInfoTracked = false;
      retryRequest = null;
   }

   /**
    * Same as performAuthentication: params asks for a forced login that waits for the server,
    * onError re-arms the network error popup.
    */
   public static byte authenticate(boolean params, boolean onError) {
      return performAuthentication(params, onError);
   }

   /**
    * Maps the answer's error object to a code: 100 when there is none or it is empty, 101 when API
    * or user auth is needed, 102 and 109 to 112 for USER_AUTH_ERROR reasons, 105 for an empty
    * search, 106 for server-side errors, 108 for roaming, and -1 for any other key. Only the first
    * key of the error object is read.
    */
   private static int parseErrorCode(JSONObject jsonObject) {
      try {
         JSONObject error = jsonObject.optJSONObject("error");
         if (error == null) {
            return 100;
         } else {
            Iterator keys = error.keys();
            if (keys.hasNext()) {
               String key = (String)keys.next();
               String value = error.optString(key, "");
               if ("USER_AUTH_ERROR".equals(key)) {
                  byte reason = -1;
                  // The value is matched by hash and then by equals to a reason from 0 to 3; any
                  // other text keeps -1 and ends at 102.
                  switch(value.hashCode()) {
                  case -250136566:
                     if (value.equals("multi_account_not_active")) {
                        reason = 0;
                     }
                     break;
                  case -20890303:
                     if (value.equals("arl_expired")) {
                        reason = 2;
                     }
                     break;
                  case 713117810:
                     if (value.equals("Invalid ARL")) {
                        reason = 3;
                     }
                     break;
                  case 1187336744:
                     if (value.equals("account_id not allowed")) {
                        reason = 1;
                     }
                  }

                  switch(reason) {
                  case 0:
                     return 109;
                  case 1:
                     return 110;
                  case 2:
                     return 111;
                  case 3:
                     return 112;
                  default:
                     return 102;
                  }
               } else if (!"NEED_API_AUTH_REQUIRED".equals(key) && !"NEED_USER_AUTH_REQUIRED".equals(key)) {
                  // Example: an error of REQUEST_ERROR with text "No result" (any case) gives 105
                  // here, while REQUEST_ERROR with any other text reaches the next test and gives
                  // 106.
                  if (!"SEARCH_EMPTY_QUERY".equals(key) && (!"REQUEST_ERROR".equals(key) || !"No result".equalsIgnoreCase(value))) {
                     if (!"SQL_ERROR".equals(key) && !"DATA_ERROR".equals(key) && !"PARAMETER_ERROR".equals(key) && !"REQUEST_ERROR".equals(key) && !"SESSION_ERROR".equals(key)) {
                        return "ROAMING_NOT_ALLOWED".equals(key) ? 108 : -1;
                     } else {
                        return 106;
                     }
                  } else {
                     return 105;
                  }
               } else {
                  return 101;
               }
            } else {
               return 100;
            }
         }
      } catch (Exception e) {
         // A null answer makes optJSONObject throw, so a response that didn't parse ends here as
         // -1.
         return -1;
      }
   }

   public static ValueBox<SpongeResult> getEventBus() {
      return eventBus;
   }

   /**
    * Keeps the source and subscribes connectivityState to the settings of the application
    * instance, holding the subscription in authSubscription.
    */
   public static void initialize(@NonNull PreferencesTimestampProvider source) {
      authSource = source;
      authSubscription = BaseApplication.getSettings(DZMidlet.instance).subscribe(connectivityState);
   }

   /**
    * Replaces the value of the first sid= parameter with sessionId, up to the next '&' (char 38)
    * or the URL's end. Example: a.php?sid=OLD&x=1 with sessionId NEW becomes a.php?sid=NEW&x=1; a
    * URL without sid= is written back as it was, and a null URL is skipped.
    */
   public static void applySessionId(LegacyApiRequest request) {
      String url = request.url;
      if (url != null) {
         int prefix = url.indexOf("sid=");
         if (prefix != -1) {
            prefix += "sid=".length();
            int end = url.indexOf(38, prefix);
            if (end == -1) {
               end = url.length();
            }

            url = url.substring(0, prefix) + sessionId + url.substring(end);
         }

         request.url = url;
      }
   }

   /**
    * Returns early unless the answer turns custo on; otherwise the stored custo config is cleared.
    */
   private static void applyCustoData(LegacyApiRequest request, JSONObject response) {
      Object tag = request.extraOne;
      if (!DisplayConfig.isCustoEnabled(response)) {
         return;
      }

      for (Object listener : AppServices.getServiceContainer().custoNotifier.listeners) {
      }

      DisplayConfig.clearCusto();
   }

   /**
    * Asks method 258 for a custo version; the language tag gets '-' for '_' (en_US becomes en-US),
    * and the priority is 2 when configured and 4 otherwise. Its answer reaches applyCustoData.
    */
   public static void requestCustoVersion(String custoVersionId, String langCode, boolean configured) {
      String lang = langCode.replace('_', '-');
      DZMidlet midlet = DZMidlet.instance;
      int priority = configured ? 2 : 4;
      LegacyApiRequest.executeWithParams(midlet, 258, new Object[]{"custo_version_id", custoVersionId, "lang", lang}, null, lang, priority, true);
   }

   /**
    * A RequestManager2 owner parses the stream itself. Otherwise a complete answer goes through
    * parseErrorCode, whose code may end handling early, and then the request's method picks the
    * next login step or hands the JSON to a RequestCallback. True means the answer was handled,
    * false that the request failed.
    */
   private static boolean onRequestFinished(@NonNull Context context, LegacyApiRequest request) {
      DebugLog.trace();
      if (request.extraTwo instanceof RequestManager2) {
         RequestManager2 manager = (RequestManager2)request.extraTwo;
         boolean flag = request.flag;
         // The manager's own request takes this request's flag before it parses the stream.
         manager.request.allowOffline = flag;
         return ((RequestManager2)request.extraTwo).parseResponse(request.responseStream);
      }

      try {
         InputStream responseStream = request.responseStream;
         // Stays null when the request is incomplete or the body doesn't parse; the method switch
         // below then runs with null.
         JSONObject rootJson = null;
         // only a complete response is parsed and checked for server errors
         if (request.isValidCode() && request.result == 2) {
            byte[] responseData = null;
            try {
               responseData = CommonUtils.readBytes(responseStream, 512);
               String rawResponse = new String(responseData);
               DebugLog.trace();
               rootJson = new JSONObject(rawResponse);
            } catch (OutOfMemoryError e) {
            } catch (JSONException e) {
               new StringBuilder("JSONException message : ").append(e.toString());
               DebugLog.warn();
            }

            // Codes 100 and 105 fall to default, where the raw bytes may be cached; every other
            // listed code returns before the method switch.
            switch(parseErrorCode(rootJson)) {
            case -1:
            case 106:
               // A RequestCallback owner gets a ServerFailureError and the answer counts as
               // handled.
               if (request.extraTwo != null && request.extraTwo instanceof RequestCallback) {
                  RequestCallback callback = (RequestCallback)request.extraTwo;
                  Object tag = request.extraOne;
                  callback.handleFailure(new ServerFailureError());
                  return true;
               }

               // Without a callback the failure is recorded on the request as result 106 with
               // attempts 3, and false is returned.
               request.attempts = 3;
               request.result = 106;
               return false;
            case 101:
            case 103:
               // Emptying the gateway makes the next performAuthentication start again from method
               // 128 rather than the login step, and clearing refreshRequired keeps its wait going
               // until a new login answer arrives.
               AppServices.getSdkConfig().gateway = "";
               refreshRequired = false;
               // The retry runs on its own thread because performAuthentication blocks while it
               // polls; without a connection nothing is retried and the request just fails.
               if (BaseApplication.getSettings(context).isConnected()) {
                  retryRequest = request;
                  new Thread(new AuthRetryRunnable()).start();
               }
               return false;
            case 102:
               // Setting connectionFailed ends any performAuthentication wait before the logout is
               // posted to the main thread.
               SessionManager2.connectionFailed = true;
               SpongeResult error = new LoginError("USER_AUTH_ERROR");
               if (rootJson != null) {
                  error.setData(rootJson.optJSONObject("payload"));
               }

               eventBus.set(error);
               mainHandler.post(new LogoutRedirect(context));
               return true;
            case 104:
               SessionManager2.clearSessionFields();
               SessionManager2.clearSessionFields();
               return true;
            case 108:
               // Roaming is recorded as result 108 with attempts 3, the code that onRequestError
               // turns into offline mode.
               request.attempts = 3;
               request.result = 108;
               return false;
            case 109:
               // isReady makes a later forced performAuthentication skip its wait; the dialog's
               // listener logs out.
               SessionManager2.isReady = true;
               SessionManager2.connectionFailed = true;
               Dialogs.showMessage(FormattedText.of("profile.error.offer.unavailable.noparam"), Dialogs.DEFAULT_STYLE, new OfferUnavailableListener(context));
               return true;
            case 110:
               SessionManager2.isReady = true;
               SessionManager2.connectionFailed = true;
               // The account may not be used on its own: the user's profile opens as the root of a
               // new task that clears the current one, where the family accounts are listed.
               DeepLinkNavigator.Builder.fromRoot(context.getApplicationContext()).withDeepLink(new DeepLink.Builder("profile", null).build()).navigate();
               return true;
            case 111:
               SessionManager2.connectionFailed = true;
               // Only when phone sign-in is on; otherwise code 111 just marks the connection
               // failed. rootJson is not null here, since parseErrorCode returns 111 only for a
               // parsed answer.
               if (AppServices.getServiceContainer().gatekeepManager.config.authenticationPhone) {
                  JSONObject payload = rootJson.optJSONObject("payload");
                  // A phone-origin account keeps its origin and the current session goes to the
                  // data syncer without a prompt; any other origin gets the prompt posted to the
                  // main thread.
                  if (payload != null && "MSISDN".equals(payload.optString("ORIGIN"))) {
                     AccountLinker.link(payload, SessionManager2.getOfferInfo());
                     AppServices.getServiceContainer().dataSyncer.setSession(SessionManager2.getCurrentSession());
                     return true;
                  }

                  mainHandler.post(new MsisdnPromptListener(context));
               }
               return true;
            case 112:
               SessionManager2.connectionFailed = true;
               // Same split as 111 but with no phone sign-in check; the fallback posts
               // MsisdnRedirectListener, which drops the stored login.
               JSONObject payloadx = rootJson.optJSONObject("payload");
               if (payloadx != null && "MSISDN".equals(payloadx.optString("ORIGIN"))) {
                  AccountLinker.link(payloadx, SessionManager2.getOfferInfo());
                  AppServices.getServiceContainer().dataSyncer.setSession(SessionManager2.getCurrentSession());
                  return true;
               }

               mainHandler.post(new MsisdnRedirectListener(context));
               return true;
            default:
               // When ignoreCache is set, the raw bytes of the answer are stored under the
               // request's method and cacheKey.
               if (request.ignoreCache) {
                  LegacyCacheManager.getInstance().put(request.method, request.cacheKey, responseData);
               }
            }
         }

         // Runs for every answer that passed the error check and also for incomplete requests,
         // whose rootJson is null.
         switch(request.method) {
         case 128:
            DebugLog.trace();
            // Token from the method 128 answer, read with Util.authKey; a null token fails the
            // request.
            String userToken = Encoder.parseToken(rootJson, Util.authKey);
            if (userToken == null) {
               return false;
            }

            // The answer also gives the hosts (API, streams, files, live, custos). A changed API
            // host sets the SDK config's enabled flag that is read next.
            AppServices.setApiClient(new HostConfig(rootJson.optJSONObject("results"), AppServices.getSdkConfig()));
            // With the flag on, method 128 is requested again and the break returns true;
            // otherwise the token is sent to method 384 to get a session id.
            if (AppServices.getSdkConfig().enabled) {
               requestUserData();
               break;
            }

            // The token travels as auth_token, with the name of method 384 as the method.
            String query = new StringBuilder("?api_key=API_KEY_PLACEHOLDER&auth_token=").append(userToken).append("&output=3&method=").append(LegacyApiRequest.getMethodName(384)).toString();
            DZMidlet midlet = DZMidlet.instance;
            StringBuilder apiBuilder = new StringBuilder();
            AppServices.getSdkConfig();
            LegacyApiRequest.enqueue(midlet, 384, apiBuilder.append(AppSettings.getBaseUrl()).append(query).toString(), null, null, null, null, 1, false, AppSettings.getDelayMs());
            return true;
         case 129:
         case 385:
            // A multi-account answer waits for the child list: the login is saved and method 1921
            // is asked with the answer's ARL as sid, and applyUserData runs only when 1921
            // answers.
            if (hasMultiAccount(rootJson)) {
               pendingRequest = request;
               pendingResponse = rootJson;
               String childQuery = new StringBuilder("?api_key=API_KEY_PLACEHOLDER&output=3&sid=").append(extractArl(rootJson)).append("&method=").append(LegacyApiRequest.getMethodName(1921)).toString();
               StringBuilder builderx = new StringBuilder();
               AppServices.getSdkConfig();
               LegacyApiRequest.enqueue(context, 1921, builderx.append(AppSettings.getBaseUrl()).append(childQuery).toString(), null, null, null, null, 1, false, AppSettings.getDelayMs());
               return true;
            }

            // Single accounts are applied at once and the chain ends here.
            applyUserData(request, rootJson);
            return true;
         case 258:
            applyCustoData(request, rootJson);
            return true;
         case 384:
            DebugLog.trace();
            if (rootJson != null) {
               // A missing results gives an empty session id, which is still stored.
               sessionId = rootJson.optString("results");
            } else {
               DebugLog.logNull();
            }

            DebugLog.trace();
            // The session id also becomes the gateway, which performAuthentication reads to choose
            // between method 128 and the login step.
            AppServices.getSdkConfig().gateway = sessionId;
            // The login step is sent only when credentials are present; in both cases the user
            // manager is refreshed.
            if (UserStateUtils.logCredentials(SessionManager2.getCredentials())) {
               DebugLog.trace();
               requestUserLogin();
            } else {
               DebugLog.trace();
            }

            BaseApplication.getApplicationComponent(context).getUserManager().refresh();
            return true;
         case 1921:
            // Applies the login saved at the 129/385 step first, then replaces the child list with
            // the children parsed from this answer.
            applyUserData(pendingRequest, pendingResponse);
            ChildAccountManager manager = AppServices.getServiceContainer().childAccountManager;
            List children = ChildAccountManager.parseChildren(rootJson);
            manager.children.clear();
            manager.children.addAll(children);
            return true;
         // Nothing more to do for these two methods.
         case 3075:
         case 3843:
            return true;
         default:
            // Other methods pass their parsed JSON, which may be null, to a RequestCallback owner.
            if (request.extraTwo != null && request.extraTwo instanceof RequestCallback) {
               RequestCallback callback = (RequestCallback)request.extraTwo;
               Object tag = request.extraOne;
               callback.handleResponse(rootJson);
            }

            return true;
         }

         return true;
      } catch (Exception e) {
         new StringBuilder("ERROR in requestFinished : ").append(e.toString());
         DebugLog.error();
         return false;
      }
   }

   /**
    * Returns 0 when no credentials are logged. Otherwise the low bits are 2 (offline access) or 0
    * for a quick login, and 3 or 0 for a forced one depending on refreshRequired; 4 is added when
    * SessionManager2 is offline. Example: a forced login online with refreshRequired set returns
    * 3, which runs the post-login work and also sends the device log.
    */
   private static byte performAuthentication(boolean forceRefresh, boolean playLog) {
      byte result = 0;
      // Only ever turns the popup on; onRequestError is what turns it off.
      showErrorPopup |= playLog;
      if (UserStateUtils.logCredentials(SessionManager2.getCredentials())) {
         AppContainer container = AppServices.getServiceContainer();
         // Clears the last outcome so listeners don't see the result of an earlier login.
         eventBus.set(new EmptySpongeResult());
         int status;
         if (!forceRefresh) {
            // Quick path: no request is sent, and the stored session is handed straight to the
            // data syncer.
            SessionManager2.connectionFailed = false;
            if (SessionManager2.hasOfflineAccess()) {
               status = 2;
            } else {
               status = 0;
            }

            container.dataSyncer.setSession(SessionManager2.getCurrentSession());
         } else {
            SessionManager2.connectionFailed = false;
            // When isReady is already set, no request is sent and no wait happens; the status
            // comes from refreshRequired as it stands.
            if (!SessionManager2.isReady) {
               // Empty gateway: start at method 128 for a new token; otherwise go straight to the
               // 129/385 login with the known session id.
               if (TextUtils.isEmpty(AppServices.getSdkConfig().gateway)) {
                  requestUserData();
               } else {
                  requestUserLogin();
               }

               // waits for the login answer or a connection failure
               while ((!UserStateUtils.isNotEmpty(SessionManager2.getSessionToken()) || !refreshRequired) && !SessionManager2.connectionFailed) {
                  try {
                     // Blocks the calling thread in 200 ms steps; the loop ends once the token is
                     // non-empty and refreshRequired is set, or once connectionFailed is set, both
                     // by the request handlers.
                     Thread.sleep(200L);
                  } catch (Exception e) {
                  }
               }
            }

            if (refreshRequired) {
               status = 3;
               AppStartup.showAlreadyLinkedWarning();
            } else {
               status = 0;
            }
         }

         result = (byte)status;
         // Offline adds 4, so 2 becomes 6 and 0 becomes 4, and turns on offline mode at startup.
         if (SessionManager2.isOffline) {
            AppStartup.setOfflineMode(true);
            result = (byte)(status | 4);
         }

         // Post-login work runs for results 2 and 3 only; 0 and any result with the 4 bit skip it.
         if (result != 0 && (result & 4) == 0) {
            if (!forceRefresh) {
               // Media notifications are checked only on the quick path, not after a forced login.
               AppStartup.checkMediaNotifications();
            }

            UserProfile profile = SessionManager2.getCurrentSession();
            AppContainer engagement = AppServices.getServiceContainer();
            String userId = profile.userId;
            // The engagement SDK's user is switched to the signed-in user id.
            Appboy.getInstance(engagement.context).changeUser(userId);
            // Fetches the signed-in user's ad settings.
            AppServices.getServiceContainer().adsCoordinator.requestSettings();
            MusicPlayer player = PlayerManager.getPlayer();
            // The player is unmuted and reloaded for the new user.
            player.setMuted(false);
            player.reload();
            // The 1 bit is set only in status 3, so only a forced login with refreshRequired sends
            // the device log.
            if ((result & 1) != 0) {
               sendDeviceLog();
            } else {
               DebugLog.trace();
            }
         }
      }

      if (result != 0) {
         // Any non-zero result starts a session, offline ones (4, 6, 7) included.
         AppServices.getServiceContainer().sessionManager.startSession(sessionId);
      }

      return result;
   }

   /**
    * Formats the licence's creationTime with Util.formatDate and caches the text; a new
    * creationTime replaces the cache. Example: two calls with the same creation time format once
    * and return the same string.
    */
   public static String getUserHash() {
      long userId = SessionManager2.getNetworkStatus().creationTime;
      if (cachedUserId != userId || cachedUserHash == null) {
         cachedUserId = userId;
         cachedUserHash = Util.formatDate(userId);
      }

      return cachedUserHash;
   }

   /**
    * ARL of the answer's results, or "" when the key or results is missing; a null answer is not
    * caught here.
    */
   private static String extractArl(JSONObject jsonObject) {
      try {
         return jsonObject.getJSONObject("results").optString("ARL", "");
      } catch (JSONException e) {
         DebugLog.logFailure();
         return "";
      }
   }

   /**
    * Copies the login answer into SessionManager2. It has two parsers: a typed one when TypedParsing is
    * enabled, and raw JSON otherwise. Both end by saving the session.
    */
   private static void applyUserData(LegacyApiRequest request, JSONObject jsonObject) {
      JSONObject custoJson = null;
      new StringBuilder("REQ_USER_ARL_AUTHENTICATE, request.m_forceConnection : ").append(request.forceConnection).append(", User.connectionFailed : ").append(SessionManager2.connectionFailed);
      DebugLog.trace();
      if (TypedParsing.isEnabled(DZMidlet.instance)) {
         new UserDataParser();
         UserData parsed = UserDataParser.parse(jsonObject.optJSONObject("results"));
         UserDataWrapper wrapper;
         // The wrapper is never empty of data: a failed typed parse gives a new, empty UserData,
         // so the steps below read defaults.
         if (parsed != null) {
            wrapper = new UserDataWrapper(parsed);
         } else {
            wrapper = new UserDataWrapper(new UserData());
         }

         UserData userData = wrapper.data;
         // Read before the token is overwritten, so sameUser compares the previous user with the
         // new one.
         String previousLogin = SessionManager2.getSessionToken();
         String currentLogin = userData.userId;
         SessionManager2.getSessionState().token = userData.userId;
         boolean sameUser = ObjectUtils.safeEquals(currentLogin, previousLogin, true);
         String playlistId = wrapper.data.defaultPlaylistId;
         SessionManager2.getAccountInfo().defaultPlaylistId = playlistId;
         LovedTracks.updateLoved(OfflineCallbacks.getOrCreate(playlistId));
         StoreAvailability store = wrapper.data.storeAvailability;
         // Apps first, store second, the same order as the raw branch.
         AppServices.getServiceContainer().appStudio.setAvailability(store.mAreAppsAvailable, store.mIsStoreAvailable);
         String email = wrapper.data.email;
         // When sameUser is false and the email is empty, the stored email stays; when sameUser is
         // true, even an empty value is written. Example: stored a@b, a different user with ""
         // keeps a@b.
         if (sameUser || !CommonUtils.isEmptyText(email)) {
            SessionManager2.getCredentials().email = email;
         }

         SessionManager2.getCredentials().arl = wrapper.data.arl;
         SessionManager2.getUserInfo().description = wrapper.data.description;
         PhoneInfo phoneInfo = wrapper.data.phoneInfo;
         if (phoneInfo != null) {
            String phoneNumber = phoneInfo.mPhoneNumber;
            // Same rule for the phone number; a null phoneInfo leaves personName as it was.
            if (sameUser || !CommonUtils.isEmptyText(phoneNumber)) {
               SessionManager2.getCredentials().personName = new PersonName(phoneInfo.mPhoneCountryIso, phoneInfo.mPhoneCode, phoneNumber);
            }
         }

         SessionManager2.getUserInfo().picture = wrapper.data.avatarUrl;
         UserData linkedAccounts = wrapper.data;
         LinkedAccountState facebook = AppServices.getServiceContainer().facebook;
         // Each social account counts as linked when its id or token is non-empty; Google also
         // needs a non-null token object.
         facebook.setLinked(!CommonUtils.isEmptyText(linkedAccounts.facebookId));
         GoogleAccessToken googleToken = linkedAccounts.googleToken;
         AppServices.getServiceContainer().google.setLinked(googleToken != null && googleToken.mGoogleAccessToken != null && googleToken.mGoogleAccessToken.length() > 0);
         LinkedAccountState twitter = AppServices.getServiceContainer().twitter;
         twitter.setLinked(!CommonUtils.isEmptyText(linkedAccounts.twitterToken));
         String serviceJson = wrapper.data.multiAccount.json;
         // Each embedded JSON string is parsed on its own; a null or malformed one is skipped
         // without touching that service.
         if (serviceJson != null) {
            try {
               ChildAccountManager.parseSettings(new JSONObject(serviceJson));
            } catch (JSONException e) {
            }
         }

         serviceJson = wrapper.data.abTest.json;
         if (serviceJson != null) {
            try {
               JSONObject abTest = new JSONObject(serviceJson);
               AppServices.getServiceContainer().lyricsConfig.update(abTest);
            } catch (JSONException e) {
            }
         }

         serviceJson = wrapper.data.gatekeeper.json;
         if (serviceJson != null) {
            try {
               JSONObject gatekeeper = new JSONObject(serviceJson);
               AppServices.getServiceContainer().gatekeepManager.updateFromJson(gatekeeper, true);
            } catch (JSONException e) {
            }
         }

         serviceJson = wrapper.data.adConfigs.json;
         if (serviceJson != null) {
            try {
               JSONObject adConfigs = new JSONObject(serviceJson);
               AppServices.getServiceContainer().adManager.applySettings(adConfigs);
            } catch (JSONException e) {
            }
         }

         AuthInfo.setToken(wrapper.data.userToken);
         UserData profile = wrapper.data;
         SessionManager2.getUserInfo().profileName = profile.displayName;
         // Age is an int in the typed data and is stored as its decimal text.
         SessionManager2.getUserInfo().age = String.valueOf(profile.age);
         SessionManager2.getUserInfo().isKid = profile.isKid;
         SessionManager2.getUserInfo().sex = profile.gender;
         UserData devices = wrapper.data;
         SessionManager2.getAccountInfo().maxDevices = devices.maxDevices;
         SessionManager2.getAccountInfo().deviceAlreadyLinked = devices.deviceAlreadyLinked;
         int licenseStatus;
         // License status is 1 while waiting for payment, else 3; the raw branch uses the same
         // mapping.
         if (wrapper.data.waitingForPayment) {
            licenseStatus = 1;
         } else {
            licenseStatus = 3;
         }

         SessionManager2.getLicenseInfo().status = licenseStatus;
         UserData custo = wrapper.data;
         // A bad custo string leaves custoJson null, which is still passed to applyCustoConfig
         // below.
         try {
            custoJson = new JSONObject(custo.custo.json);
         } catch (Exception e) {
         }

         try {
            JSONObject custoConditions = new JSONObject(custo.custoConditions.json);
            // The partner warning and the custo config are applied only if the conditions string
            // parses; otherwise the failure is logged and both are skipped.
            SessionManager2.setPartnerWarning(custoConditions.optBoolean("PARTNER_DISPLAY_EXTERNAL_CONTENT_WARNING", false));
            DisplayConfig.applyCustoConfig(custoJson, custoConditions);
         } catch (Exception e) {
            DebugLog.warn();
         }

         // Set after applyCustoConfig, so it reads the custo state that call left.
         SessionManager2.isOffline = DisplayConfig.isCustoLoaded();
         serviceJson = wrapper.data.offerEligibilities.json;
         if (serviceJson != null) {
            try {
               JSONArray eligibilities = new JSONArray(serviceJson);
               AppServices.getServiceContainer().getLazyInstance().parseOffers(eligibilities);
            } catch (JSONException e) {
            }
         }

         Offer offer = wrapper.data.offer;
         SessionManager2.getOfferInfo().offerId = offer.offerId;
         SessionManager2.getOfferInfo().name = offer.name;
         SessionManager2.getOfferInfo().startDate = UserStateUtils.parseDate(offer.startDate);
         SessionManager2.getOfferInfo().endDate = UserStateUtils.parseDate(offer.endDate);
         SessionManager2.getAccountInfo().isB2b = offer.isB2b;
         SessionManager2.getOfferInfo().termsUrl = offer.termsUrl;
         // The licence is built from the offer's licence string and the device id; offerState
         // becomes 1 for offer types 1 or 3 while valid, 2 once expired, and stays 0 for any other
         // type.
         Licence licence = Licence.createNew(DZMidlet.instance, wrapper.data.offer.licence, AppStartup.deviceId);
         SessionManager2.setNetworkStatus(licence);
         SessionManager2.getAccountInfo().offerState = 0;
         int offerType = licence.offer;
         if (offerType == 1 || offerType == 3) {
            if (licence.expired) {
               SessionManager2.getAccountInfo().offerState = 2;
            } else {
               SessionManager2.getAccountInfo().offerState = 1;
            }
         }

         JsonText coBranding = wrapper.data.offer.coBranding;
         if (coBranding != null) {
            serviceJson = coBranding.json;
            if (serviceJson != null) {
               try {
                  JSONObject logos = new JSONObject(serviceJson);
                  DisplayConfig.setLogos(logos.optString("LOGO_WHITE"), logos.optString("LOGO_BLACK"));
               } catch (JSONException e) {
               }
            }
         }

         serviceJson = wrapper.data.customTexts.json;
         if (serviceJson != null) {
            try {
               JSONObject customTexts = new JSONObject(serviceJson);
               AppServices.getServiceContainer().offerParser.parseOffers(customTexts);
            } catch (JSONException e) {
            }
         }

         String offerBoxUrl = wrapper.data.offerBoxUrl;
         if (!TextUtils.isEmpty(offerBoxUrl)) {
            // An empty URL leaves the previous offer box URL in place.
            AppServices.getServiceContainer().getLazyInstance().offerBoxUrl = offerBoxUrl;
         }

         serviceJson = wrapper.data.audioSettings.json;
         if (serviceJson != null) {
            try {
               JSONObject audioSettings = new JSONObject(serviceJson);
               SessionManager2.getAudioPreferences().apply(audioSettings, DZMidlet.instance);
            } catch (JSONException e) {
            }
         }

         AppServices.getServiceContainer().onboardingRepository.setLaunchOnboarding(wrapper.data.launchOnboarding);
         AppServices.getServiceContainer().notificationController.setBadgeCount(wrapper.data.notificationUnread);
         SessionManager2.refreshPreferences();
         // Must stay last in the branch: the tracking session is a snapshot of the fields written
         // above.
         SessionManager2.setCurrentSession(UserStateUtils.createTrackingSession(SessionManager2.getSessionToken(), SessionManager2.getOfferInfo().offerId, SessionManager2.getAccountInfo().isB2b, SessionManager2.getLicenseInfo().status, SessionManager2.getOfferInfo().termsUrl, SessionManager2.getUserInfo().picture, SessionManager2.getUserInfo().profileName, SessionManager2.getUserInfo().sex));
      } else {
         JSONObject results = jsonObject.optJSONObject("results");
         String previousLogin = SessionManager2.getSessionToken();
         // In this branch a missing results object throws here, and the exception fails the
         // request that called in.
         SessionManager2.getSessionState().token = results.optString(Util.KEY_USER_ID);
         boolean sameUser = ObjectUtils.safeEquals(SessionManager2.getSessionToken(), previousLogin, true);
         SessionManager2.getAccountInfo().defaultPlaylistId = results.optString("DEFAULT_PLAYLIST_ID");
         LovedTracks.updateLoved(OfflineCallbacks.getOrCreate(SessionManager2.getAccountInfo().defaultPlaylistId));

         // Each optional block has its own try, so a missing key only loses that one setting.
         try {
            JSONObject appStudio = results.getJSONObject("APPSTUDIO");
            boolean store = appStudio.getBoolean("store");
            boolean apps = appStudio.getBoolean("apps");
            AppServices.getServiceContainer().appStudio.setAvailability(apps, store);
         } catch (JSONException e) {
            e.printStackTrace();
            new StringBuilder("ERROR IN APP STUDIO : ").append(e.toString());
            DebugLog.warn();
         }

         String email = results.optString("EMAIL");
         if (sameUser || !TextUtils.isEmpty(email)) {
            SessionManager2.getCredentials().email = email;
         }

         try {
            JSONObject userPhone = results.getJSONObject("USER_PHONE");
            String countryIso = userPhone.optString("COUNTRY_ISO");
            String phoneCode = userPhone.optString("PHONE_CODE");
            String phoneNumber = userPhone.optString("PHONE_NUMBER");
            if (sameUser || !TextUtils.isEmpty(phoneNumber)) {
               SessionManager2.getCredentials().personName = new PersonName(countryIso, phoneCode, phoneNumber);
            }
         } catch (JSONException e) {
            new StringBuilder("ERROR IN PHONE NUMBER : ").append(e.toString());
            DebugLog.warn();
         }

         SessionManager2.getCredentials().arl = results.optString("ARL");

         try {
            SessionManager2.getUserInfo().description = results.getString("DESCRIPTION");
         } catch (JSONException e) {
            // A missing DESCRIPTION clears the stored description rather than keeping the old one.
            SessionManager2.getUserInfo().description = null;
            DebugLog.warn();
         }

         SessionManager2.getUserInfo().picture = results.optString("USER_PICTURE");
         // The open session, if any, gets the new avatar at once; its other fields wait for the
         // snapshot at the end.
         if (SessionManager2.getCurrentSession() != null) {
            SessionManager2.getCurrentSession().avatarUrl = SessionManager2.getUserInfo().picture;
         }

         String fbUserId = "";

         try {
            fbUserId = results.optString("FB_USER_ID");
         } catch (Exception e) {
            DebugLog.warn();
         }

         LinkedAccountState facebook = AppServices.getServiceContainer().facebook;
         facebook.setLinked(!TextUtils.isEmpty(fbUserId));
         String googleToken;

         try {
            JSONObject googleTokenJson = results.optJSONObject("GG_TOKEN");
            if (googleTokenJson != null) {
               googleToken = googleTokenJson.optString("access_token");
            } else {
               googleToken = null;
            }
         } catch (Exception e) {
            googleToken = null;
            DebugLog.warn();
         }

         LinkedAccountState google = AppServices.getServiceContainer().google;
         google.setLinked(googleToken != null && googleToken.length() > 0);
         // No TWITTER_TOKEN key unlinks the Twitter account.
         if (results.has("TWITTER_TOKEN")) {
            String twitterToken = results.optString("TWITTER_TOKEN");
            LinkedAccountState twitter = AppServices.getServiceContainer().twitter;
            twitter.setLinked(!TextUtils.isEmpty(twitterToken));
         } else {
            AppServices.getServiceContainer().twitter.setLinked(false);
         }

         try {
            ChildAccountManager.parseSettings(results.getJSONObject("MULTI_ACCOUNT"));
         } catch (JSONException e) {
            DebugLog.logFailure();
         }

         try {
            JSONObject abTest = results.getJSONObject("ABTEST");
            AppServices.getServiceContainer().lyricsConfig.update(abTest);
         } catch (JSONException e) {
            DebugLog.logFailure();
         }

         try {
            JSONObject gatekeeper = results.getJSONObject("GATEKEEPER");
            AppServices.getServiceContainer().gatekeepManager.updateFromJson(gatekeeper, true);
         } catch (JSONException e) {
            DebugLog.logFailure();
         }

         try {
            JSONObject adConfig = results.getJSONObject("AD_CONFIGS");
            AppServices.getServiceContainer().adManager.applySettings(adConfig);
         } catch (JSONException e) {
            new StringBuilder("parseAdRulesConfig exception").append(e.toString());
            DebugLog.logFailure();
         }

         JSONObject offerData = results.optJSONObject(Util.KEY_OFFER);
         SessionManager2.getOfferInfo().offerId = offerData.optString(Util.KEY_OFFER_ID);
         SessionManager2.getOfferInfo().startDate = UserStateUtils.parseDate(offerData.optString("DATE_START"));
         SessionManager2.getOfferInfo().endDate = UserStateUtils.parseDate(offerData.optString(Util.KEY_DATE_END));
         // A missing UNSUBSCRIBE_URL stores an empty string.
         SessionManager2.getOfferInfo().unsubscribeUrl = results.optString("UNSUBSCRIBE_URL", "");
         AuthInfo.setToken(results.optString("USER_TOKEN"));
         SessionManager2.getUserInfo().profileName = results.optString(Util.KEY_PROFILE_NAME);
         SessionManager2.getAccountInfo().maxDevices = results.optInt("MAX_NB_DEVICES");
         SessionManager2.getAccountInfo().deviceAlreadyLinked = "1".equals(results.optString("DEVICE_ALREADY_LINKED"));
         // Defaults are age "-1" and isKid false when those keys are missing.
         SessionManager2.getUserInfo().age = results.optString("AGE", "-1");
         SessionManager2.getUserInfo().isKid = results.optBoolean("IS_KID", false);
         SessionManager2.getUserInfo().sex = results.optString("SEX");
         LicenseInfo licenseInfo = SessionManager2.getLicenseInfo();
         int licenseStatus;
         if (results.optBoolean("WAITING_FOR_PAYMENT")) {
            licenseStatus = 1;
         } else {
            licenseStatus = 3;
         }

         licenseInfo.status = licenseStatus;

         try {
            JSONObject custoConditions = results.optJSONObject("CUSTO_CONDITIONS");
            JSONObject custo = results.optJSONObject("CUSTO");
            boolean partnerWarning;
            // The warning is on only when the key exists and is true; a missing CUSTO_CONDITIONS
            // object throws and skips both calls.
            if (custoConditions.has("PARTNER_DISPLAY_EXTERNAL_CONTENT_WARNING") && custoConditions.getBoolean("PARTNER_DISPLAY_EXTERNAL_CONTENT_WARNING")) {
               partnerWarning = true;
            } else {
               partnerWarning = false;
            }

            SessionManager2.setPartnerWarning(partnerWarning);
            DisplayConfig.applyCustoConfig(custo, custoConditions);
         } catch (Exception e) {
            new StringBuilder("ERROR IN REMOTE CUSTO : ").append(e.toString());
            DebugLog.warn();
         }

         try {
            JSONArray offerIds = results.optJSONArray("OFFER_ELIGIBILITIES");
            AppServices.getServiceContainer().getLazyInstance().parseOffers(offerIds);
         } catch (Exception e) {
         }

         SessionManager2.isOffline = DisplayConfig.isCustoLoaded();
         SessionManager2.getOfferInfo().name = offerData.optString("OFFER_NAME");
         SessionManager2.getOfferInfo().offerId = offerData.optString(Util.KEY_OFFER_ID);
         SessionManager2.getAccountInfo().isB2b = offerData.optBoolean("IS_B2B", false);
         SessionManager2.getOfferInfo().termsUrl = offerData.optString("URL_TERMS_CONDITIONS");
         String licenceData = offerData.optString(Util.KEY_LICENCE);
         SessionManager2.setNetworkStatus(Licence.createNew(DZMidlet.instance, licenceData, AppStartup.deviceId));
         SessionManager2.getAccountInfo().offerState = 0;
         // Same offerState rule as the typed branch, read from the licence just stored.
         int offerType = SessionManager2.getNetworkStatus().offer;
         if (offerType == 1 || offerType == 3) {
            if (SessionManager2.getNetworkStatus().expired) {
               SessionManager2.getAccountInfo().offerState = 2;
            } else {
               SessionManager2.getAccountInfo().offerState = 1;
            }
         }

         JSONObject coBranding = offerData.optJSONObject("OFFER_CO_BRANDING");
         if (coBranding != null) {
            DisplayConfig.setLogos(coBranding.optString("LOGO_WHITE"), coBranding.optString("LOGO_BLACK"));
         }

         try {
            JSONObject customTexts = results.optJSONObject("CUSTOM_TEXTS");
            AppServices.getServiceContainer().offerParser.parseOffers(customTexts);
         } catch (Exception e) {
         }

         try {
            // A missing OFFER_BOX_URL throws, so the previous URL stays.
            AppServices.getServiceContainer().getLazyInstance().offerBoxUrl = results.getString("OFFER_BOX_URL");
         } catch (Exception e) {
            new StringBuilder("ERROR IN OFFER_BOX_URL : ").append(e.toString());
            DebugLog.warn();
         }

         try {
            SessionManager2.getAudioPreferences().apply(results.getJSONObject("AUDIO_SETTINGS"), DZMidlet.instance);
         } catch (JSONException e) {
            DebugLog.logFailure();
         }

         try {
            AppServices.getServiceContainer().onboardingRepository.setLaunchOnboarding(results.getBoolean("LAUNCH_ONBOARDING"));
         } catch (JSONException e) {
            // A missing LAUNCH_ONBOARDING turns onboarding off.
            AppServices.getServiceContainer().onboardingRepository.setLaunchOnboarding(false);
         }

         AppServices.getServiceContainer().notificationController.setBadgeCount(results.optInt("NOTIFICATION_UNREAD"));
         SessionManager2.refreshPreferences();
         SessionManager2.setCurrentSession(UserStateUtils.createTrackingSession(SessionManager2.getSessionToken(), SessionManager2.getOfferInfo().offerId, SessionManager2.getAccountInfo().isB2b, SessionManager2.getLicenseInfo().status, SessionManager2.getOfferInfo().termsUrl, SessionManager2.getUserInfo().picture, SessionManager2.getUserInfo().profileName, SessionManager2.getUserInfo().sex));
      }

      // This releases a forced performAuthentication: with the new token set above, its wait ends
      // and it returns status 3.
      if (request.forceConnection && !SessionManager2.connectionFailed) {
         refreshRequired = true;
      }

      AppServices.getServiceContainer().dataSyncer.setSession(SessionManager2.getCurrentSession());
   }

   /**
    * Maps the request's result to a user error (-1 generic, 107 network, 106 server, 108
    * maintenance, others none), then hands it to a RequestManager2 owner or acts by method. Always
    * returns false.
    */
   public static boolean onRequestError(LegacyApiRequest request) {
      new StringBuilder("errorCode = ").append(request.result);
      DebugLog.trace();
      ApiError userError;
      if (request.result == -1) {
         userError = new GenericError(null);
      } else if (request.result == 107) {
         userError = new NetworkUnavailableError();
      } else if (request.result == 106) {
         userError = new ServerFailureError();
      } else if (request.result == 108) {
         userError = new MaintenanceError();
      } else {
         userError = null;
      }

      if (request.extraTwo instanceof RequestManager2) {
         ((RequestManager2)request.extraTwo).onRequestFailed(userError);
      } else {
         // Maintenance (108) switches to offline mode instead of showing anything.
         if (request.result == 108) {
            AppStartup.setOfflineMode(true);
            return false;
         }

         boolean showPopup;
         switch(request.method) {
         case 128:
         case 129:
         case 384:
         case 385:
         case 1921:
            // A failing login-chain request ends performAuthentication's wait, and shows a popup
            // only while showErrorPopup is set.
            SessionManager2.connectionFailed = true;
            showPopup = showErrorPopup;
            break;
         case 258:
            // Custo requests (258) are reset to zero attempts and fail without a message.
            request.attempts = 0;
            return false;
         case 65673:
         case 262156:
            return false;
         default:
            // Other methods report to a RequestCallback owner and never show the popup.
            if (request.extraTwo != null && request.extraTwo instanceof RequestCallback) {
               RequestCallback callback = (RequestCallback)request.extraTwo;
               Object tag = request.extraOne;
               callback.handleFailure(userError);
            }

            showPopup = false;
            break;
         }

         if (showPopup) {
            new StringBuilder("Display Popup #").append(request.result).append(" ").append(request.tag).append(" : ").append(request.url);
            DebugLog.error();
            // Code 107 shows no dialog; 106 shows the server message; any other code shows the
            // network message, preceded by the low-battery message when SystemInfo reports a low
            // battery.
            if (request.result != 107) {
               if (request.result == 106) {
                  Dialogs.show(FormattedText.of("message.error.server"), false);
                  return false;
               }

               if (SystemInfo.lowBattery) {
                  SystemInfo.checkBattery();
                  Dialogs.show(FormattedText.of("message.error.network.lowbattery"), false);
               }

               Dialogs.show(FormattedText.of("message.error.network"), true);
               // Cleared so later failures stay silent until performAuthentication is called with
               // playLog true.
               showErrorPopup = false;
               return false;
            }

            if (!request.isValidCode()) {
               return false;
            }
         }
      }

      return false;
   }

   /**
    * Synchronized on the class so both key slots and defaultKey (the login body cipher) are built together.
    */
   public static void initKeys() {
      synchronized(LoginManager.class) {
         // The layout must hold at least 66 bytes: the primary slot reads 32 bytes from offset 34
         // and keeps the first 16 characters, and defaultKey reads 32 bytes from offset 1; a
         // shorter array throws.
         byte[] layout = KeyLoader.load();
         keyBytes[keyIndexPrimary] = new String(layout, 34, 32).substring(0, 16).getBytes();

         try {
            byte[] checksums = AppStartup.getSignature();
            // The seed is a fixed word followed by the decimal value of signature bytes 0, 4, 8
            // and on. Example: for bytes {5, 9, 2, 7, -3} the values 5 and -3 are appended.
            String checksum = "album";
            for (int index = 0; index < checksums.length; index++) {
               // every fourth signature byte goes into the seed
               if (index % 4 == 0) {
                  checksum = checksum + checksums[index];
               }
            }

            // The seed plus a fixed suffix is hashed into the secondary slot; if reading the
            // signature throws, that slot keeps its earlier value, null on the first run.
            keyBytes[keyIndexSecondary] = Md5.digestBytes(checksum + " :  ");
         } catch (Exception e) {
         }

         // Both slots are saved after the try, whether or not the secondary was rebuilt.
         KeyStorage.save(keyBytes[keyIndexPrimary]);
         KeyIndex.register(keyBytes[keyIndexSecondary]);
         defaultKey = new SessionKey(new String(layout, 1, 32));
      }
   }

   /**
    * A RequestManager2 owner has its request cancelled. Login methods 128 and 384 mark
    * connectionFailed, ending performAuthentication's wait; 129 and 385 set it only when it isn't
    * set yet; 65673 and 262156 do nothing; other methods tell a RequestCallback owner it was
    * cancelled.
    */
   public static void onRequestStarted(LegacyApiRequest request) {
      if (request.extraTwo instanceof RequestManager2) {
         ((RequestManager2)request.extraTwo).cancelRequest();
      } else {
         switch(request.method) {
         case 128:
         case 384:
            SessionManager2.connectionFailed = true;
            return;
         case 129:
         case 385:
            if (!SessionManager2.connectionFailed) {
               SessionManager2.connectionFailed = true;
               return;
            }
            break;
         case 65673:
         case 262156:
            break;
         default:
            if (request.extraTwo != null && request.extraTwo instanceof RequestCallback) {
               RequestCallback callback = (RequestCallback)request.extraTwo;
               Object tag = request.extraOne;
               callback.onCancelled();
               return;
            }
            break;
         }
      }
   }

   /**
    * True only when results.MULTI_ACCOUNT.enabled is true; a missing object gives false.
    */
   private static boolean hasMultiAccount(JSONObject jsonObject) {
      try {
         return jsonObject.getJSONObject("results").getJSONObject("MULTI_ACCOUNT").optBoolean("enabled", false);
      } catch (JSONException e) {
         DebugLog.logFailure();
         return false;
      }
   }

   /**
    * Queues method 128 on the base URL: the network token comes first, then version, language,
    * build, screen size and the device id hash, with the name of method 128 last.
    */
   public static void requestUserData() {
      String query = new StringBuilder("&api_key=API_KEY_PLACEHOLDER&version=").append(AppStartup.getAppInfo()).append("&lang=").append(CurrentLanguageHolder.getInstance().language).append("&buildId=").append(SystemInfo.versionName).append("&screenWidth=").append(ScreenResolution.width).append("&screenHeight=").append(ScreenResolution.height).append("&output=3&uniq_id=").append(AppStartup.deviceIdHash).append("&method=").append(LegacyApiRequest.getMethodName(128)).toString();
      DZMidlet midlet = DZMidlet.instance;
      StringBuilder apiBuilder = new StringBuilder();
      AppServices.getSdkConfig();
      LegacyApiRequest.enqueue(midlet, 128, apiBuilder.append(AppSettings.getBaseUrl()).append("?network=").append(AppServices.getSdkConfig().getNetworkToken()).append(query).toString(), null, null, null, null, 1, false, AppSettings.getDelayMs());
   }

   /**
    * Like onRequestError but without a -1 case: a RequestManager2 owner gets the mapped error;
    * methods 258 and 262156 stop without a message; every other method clears the session fields
    * and, unless the code is 107, shows the network alert. Login methods 129 and 385 first mark
    * connectionFailed.
    */
   public static void onRequestFailed(LegacyApiRequest request) {
      ApiError userError;
      if (request.result == 107) {
         userError = new NetworkUnavailableError();
      } else if (request.result == 106) {
         userError = new ServerFailureError();
      } else if (request.result == 108) {
         userError = new MaintenanceError();
      } else {
         userError = null;
      }

      if (request.extraTwo instanceof RequestManager2) {
         ((RequestManager2)request.extraTwo).onRequestFailed(userError);
      } else {
         switch(request.method) {
         case 129:
         case 385:
            if (!SessionManager2.connectionFailed) {
               SessionManager2.connectionFailed = true;
            }
            break;
         case 258:
         case 262156:
            return;
         default:
            break;
         }

         SessionManager2.clearSessionFields();
         SessionManager2.clearSessionFields();
         if (request.result != 107) {
            new StringBuilder("message.error.network ").append(request.result).append(" / ").append(request.tag).append(" : ").append(request.url);
            DebugLog.fail();
            Dialogs.showAlert(null, FormattedText.of("message.error.network"));
         }
      }
   }

   /**
    * A forced login that leaves the popup flag as it is; it blocks until the login chain answers
    * or fails.
    */
   public static byte refreshAuth() {
      return performAuthentication(true, false);
   }

   @Deprecated
   public static boolean handleRequestFinished(LegacyApiRequest request) {
      // Uses the application instance as the context.
      return onRequestFinished(DZMidlet.instance, request);
   }

   /**
    * Starts the user data and cover upload services for the current user, then fetches the
    * marketing URL; a current session is needed, since its userId is read first.
    */
   public static void updateUserServices() {
      DebugLog.logStart();
      String userId = SessionManager2.getCurrentSession().userId;
      UpdateUserDataService.start(DZMidlet.instance, userId);
      CoverUploaderService.start(DZMidlet.instance);
      MarketingLoader loader = MarketingLoader.getInstance(DZMidlet.instance);
      // Default outcome, status 0 and no URL, used only when the request emits nothing.
      MarketingResult state = new MarketingResult();
      state.status = 0;
      state.url = null;
      MarketingUrlRequest urlRequest = new MarketingUrlRequest(loader.context);
      RequestExecutor executor = loader.network.apiClient;
      RequestBuilder builder = RequestBuilder.ofLegacy(urlRequest, loader.network.resolver.textAdapter());
      builder.cachePolicy = CachePolicy.defaultPolicy();
      builder.customUrl = "marketingUrl";
      // map sets status 1 on success, onErrorReturn replaces a failure with status 2, and
      // defaultIfEmpty supplies the default; each path ends in the loader.
      executor.execute(builder.build()).map(new MarketingSuccessHandler(loader)).onErrorReturn(new MarketingFailureHandler(loader)).defaultIfEmpty(state).subscribe(new MarketingDoneHandler(loader));
   }

   /**
    * Runs at most once every two seconds under syncLock, so calls from several post-login paths
    * collapse into one. Each run refreshes the user services, sends the device log when this email
    * hasn't logged the current version, sends mobile info once per session and reloads the
    * settings.
    */
   public static void sendDeviceLog() {
      synchronized(syncLock) {
         long currentTime = System.currentTimeMillis();
         // at most one run every two seconds
         if (currentTime - lastSyncTime > 2000L) {
            lastSyncTime = currentTime;
            updateUserServices();
            String userEmail = SessionManager2.getCredentials().email;
            String appVersion = AppStartup.getAppInfo();
            String loggedVersion = AppPreferences.getInstance().getString(userEmail, null);
            // The preference keyed by the email holds the last version sent. Example: stored
            // version A, current B, so the log is sent and B stored; the next run with B skips it.
            if (loggedVersion == null || !loggedVersion.equals(appVersion)) {
               UsageTracker tracker = AppServices.getCurrentSession();
               String deviceName = AppStartup.deviceName;
               String platform = SystemInfo.getPlatformName();
               String buildId = SystemInfo.versionName;
               String trackingPolicy;
               if (SessionManager2.getAccountInfo().trackingAllowed) {
                  // Policy is "1" when tracking is allowed, else "0".
                  trackingPolicy = "1";
               } else {
                  trackingPolicy = "0";
               }

               String version = AppStartup.getAppInfo();
               TypedBundle fields = new TypedBundle.Builder().putStringArray("params", "device", deviceName, "platform", platform, "build_id", buildId, "policy", trackingPolicy, "version", version).build();
               LegacyRequestInfo requestInfo = new TypedRequestFactory().load("device", AppServices.getSdkConfig(), fields);
               CoreComponent component = BaseApplication.getApplicationComponent(UsageTracker.appContext);
               ContentRequester requester = new ContentRequester(component.getPreferenceStore().apiClient);
               RequestBuilder builder = RequestBuilder.ofLegacy(requestInfo, new LogUsageRequest.BooleanResponseParser());
               builder.useCache = false;
               builder.customUrl = "log/device";
               builder.cachePolicy = CachePolicy.defaultPolicy();
               requester.request(builder.build()).subscribe(new UsageReportResultHandler(tracker), new UsageReportErrorHandler(tracker));
               // Stored right after subscribing, not on success, so a failed send is not repeated
               // for this version.
               AppPreferences.getInstance().putString(userEmail, appVersion);
            }

            // Once per session until resetSession: a mobile_session event and the device info
            // thread.
            if (!mobileInfoTracked) {
               AppServices.getCurrentSession().logEvent("mobile_session");
               new MobileInfoTracker(AppServices.getCurrentSession(), "TrackMobileInfo").start();
               mobileInfoTracked = true;
            }

            // Settings reload on every run that passes the throttle.
            AppServices.getServiceContainer().settingsManager.loadSettings();
         }
      }
   }

   /**
    * Clears the session id and lets the next sendDeviceLog report mobile info again.
    */
   public static void resetSession() {
      sessionId = "";
      mobileInfoTracked = false;
   }

   public static boolean isRefreshRequired() {
      return refreshRequired;
   }

   /**
    * Also cleared by a lost connection and by codes 101/103.
    */
   public static void clearRefreshRequired() {
      refreshRequired = false;
   }

   /**
    * Package access to the request saved after code 101 or 103.
    */
   static LegacyApiRequest getRetryRequest() {
      return retryRequest;
   }

   /**
    * Sends the user login: method 385 when an ARL is stored, else 129 with the email and the
    * encrypted login. Both put the same nine device key/value pairs after four credential entries,
    * 22 entries in all; defaultKey must already be set by initKeys.
    */
   private static void requestUserLogin() {
      Object[] params = new Object[18];
      params[0] = Util.KEY_DEVICE_ID;
      // Device id is hex-encoded, encrypted with defaultKey, then hex-encoded again.
      params[1] = Util.stringToHex(defaultKey.encrypt(Util.stringToHex(AppStartup.deviceId)));
      params[2] = Util.KEY_PLATFORM;
      params[3] = SystemInfo.getPlatformName();
      params[4] = "custo_version_id";
      params[5] = AppPreferences.getInstance().getString("4567FB602", "");
      params[6] = "custo_partner";
      params[7] = AppSettings.getPartnerId();
      params[8] = "model";
      // Build.MODEL serves as both model and device_name.
      params[9] = Build.MODEL;
      params[10] = "device_name";
      params[11] = Build.MODEL;
      params[12] = "device_os";
      params[13] = "Android";
      params[14] = "device_type";
      String deviceType;
      if (SystemInfo.isTablet()) {
         deviceType = "tablet";
      } else {
         deviceType = "phone";
      }

      params[15] = deviceType;
      params[16] = "google_play_services_availability";
      params[17] = PlayServicesUtil.playServicesStatus(DZMidlet.instance);
      // A null or empty ARL falls back to the email login.
      if (SessionManager2.getCredentials().arl != null && !SessionManager2.getCredentials().arl.equals("")) {
         String arlKey = Util.KEY_ARL;
         String arl = SessionManager2.getCredentials().arl;
         String accountId = SessionManager2.getSessionToken();
         Object[] args = new Object[22];
         // ARL and ACCOUNT_ID (the current session token) go first, then the 18 device entries
         // copied at offset 4.
         System.arraycopy(new Object[]{arlKey, arl, "ACCOUNT_ID", accountId}, 0, args, 0, 4);
         System.arraycopy(params, 0, args, 4, 18);
         LegacyApiRequest.execute(DZMidlet.instance, 385, args);
         return;
      }

      String mailKey = Util.KEY_MAIL;
      String email = SessionManager2.getCredentials().email;
      String passwordKey = Util.KEY_PASSWORD;
      // The password field carries the credentials' login value, encrypted the same way as the
      // device id.
      String password = Util.stringToHex(defaultKey.encrypt(Util.stringToHex(SessionManager2.getCredentials().login)));
      Object[] args = new Object[22];
      System.arraycopy(new Object[]{mailKey, email, passwordKey, password}, 0, args, 0, 4);
      System.arraycopy(params, 0, args, 4, 18);
      LegacyApiRequest.execute(DZMidlet.instance, 129, args);
   }

   /**
    * Told of each change of the device's connected state. A lost connection marks the login as
    * to be refreshed, so the next refreshAccount (on reconnection) logs in again.
    */
   static final class AuthStateConsumer implements Consumer<Boolean> {
      @Override
      public final void accept(Boolean connected) {
         // A false value clears refreshRequired; true changes nothing, and a null value throws
         // when unboxed.
         if (!connected) {
            refreshRequired = false;
         }
      }
   }

   /**
    * After an API/user auth error (101/103): logs in again, then sends the failed request once more
    * with the new session id. Requests of the login chain are not resent, the login redoes them.
    */
   static final class AuthRetryRunnable implements Runnable {
      @Override
      public final void run() {
         // Read before the login runs, so a request saved meanwhile by another 101/103 doesn't
         // replace the one this thread resends.
         LegacyApiRequest request = retryRequest;
         byte result = performAuthentication(true, false);
         // A failed login (result 0) or no saved request ends the retry.
         if (result == 0 || request == null) {
            return;
         }

         switch(request.method) {
         case 128:
         case 129:
         case 384:
         case 385:
         case 1921:
            return;
         default:
            // The URL gets the new sid, and the request is queued again with all its original
            // settings.
            applySessionId(request);
            LegacyApiRequest.enqueue(request.context, request.method, request.url, request.postData, request.extraTwo, request.extraOne, request.cacheKey, request.priority, request.ignoreCache, request.timeout);
         }
      }
   }

   /** After a user auth error (102), on the main thread: the user is logged out. */
   static final class LogoutRedirect implements Runnable {
      @NonNull
      private final Context context;

      LogoutRedirect(@NonNull Context context) {
         this.context = context;
      }

      @Override
      public final void run() {
         AppStartup.logout(context);
      }
   }

   /** The family offer of this account is not active any more (109): its button logs out. */
   static final class OfferUnavailableListener implements DialogInterface.OnClickListener {
      @NonNull
      private final Context context;

      OfferUnavailableListener(@NonNull Context context) {
         this.context = context;
      }

      @Override
      public final void onClick(DialogInterface dialog, int which) {
         AppStartup.logout(context);
      }
   }

   /**
    * The ARL expired while phone sign-in is on (111): the login error is shown, and its button
    * opens the phone number page, whose SMS code renews the stored ARL.
    */
   static final class MsisdnPromptListener implements Runnable {
      @NonNull
      private final Context context;

      MsisdnPromptListener(@NonNull Context context) {
         this.context = context;
      }

      @Override
      public final void run() {
         // Runs on the main thread; the dialog's listener opens the phone page with the captured
         // context.
         Dialogs.showMessage(FormattedText.of("message.login.error"), Dialogs.DEFAULT_STYLE, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
               AccountSettingsActivity.startPhone(context);
            }
         });
      }
   }

   /**
    * The ARL is not valid (112): the stored login is dropped and the login screen opens on the phone
    * sign-in (page 4), as the root of a new task.
    */
   static final class MsisdnRedirectListener implements Runnable {
      @NonNull
      private final Context context;

      MsisdnRedirectListener(@NonNull Context context) {
         this.context = context;
      }

      @Override
      public final void run() {
         SessionManager2.clearSessionFields();
         Intent intent = new Intent(context, BaseApplication.getApplicationComponent(context).getLocationProvider().getLoginActivity());
         intent.putExtra("intent_go_to_page", 4);
         // NEW_TASK lets the start work from a context that isn't an activity, and CLEAR_TASK
         // removes the screens of the dropped session.
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
         context.startActivity(intent);
      }
   }

   /**
    * An ARL error whose payload says the account comes from a phone (MSISDN) sign-in: the session
    * keeps that origin, and the login goes on without a prompt.
    */
   static final class AccountLinker {
      private AccountLinker() {
      }

      static void link(@NonNull JSONObject payload, @NonNull OfferInfo offer) {
         // Copies the payload's ORIGIN, MSISDN at both call sites, into the session state.
         SessionManager2.getSessionState().origin = payload.optString("ORIGIN");
      }
   }

   /**
    * Sends the device's processor, hardware and screen size once per session ("mobile_info"), off
    * the calling thread.
    */
   static final class MobileInfoTracker extends Thread {
      @NonNull
      private final UsageTracker tracker;

      MobileInfoTracker(@NonNull UsageTracker tracker, @NonNull String name) {
         super(name);
         this.tracker = tracker;
      }

      @Override
      public final void run() {
         // CPU and screen fields are added to one object before the single event is logged.
         JSONObject info = new JSONObject();
         UsageTracker.readCpuInfo(info);
         UsageTracker.putScreenInfo(info);
         tracker.logEvent("mobile_info", info);
      }
   }

   /** A marketing URL came: status 1 with the URL. */
   static final class MarketingSuccessHandler implements io.reactivex.functions.Function<String, MarketingResult> {
      @NonNull
      private final MarketingLoader loader;

      MarketingSuccessHandler(@NonNull MarketingLoader loader) {
         this.loader = loader;
      }

      @Override
      public final MarketingResult apply(String url) {
         MarketingResult result = new MarketingResult();
         result.status = 1;
         result.url = url;
         return result;
      }
   }

   /** The marketing URL request failed: status 2 without a URL. */
   static final class MarketingFailureHandler implements io.reactivex.functions.Function<Throwable, MarketingResult> {
      @NonNull
      private final MarketingLoader loader;

      MarketingFailureHandler(@NonNull MarketingLoader loader) {
         this.loader = loader;
      }

      @Override
      public final MarketingResult apply(Throwable error) {
         DebugLog.warn();
         MarketingResult result = new MarketingResult();
         result.status = 2;
         result.url = null;
         return result;
      }
   }

   /** Hands the marketing answer to the loader. */
   static final class MarketingDoneHandler implements io.reactivex.functions.Consumer<MarketingResult> {
      @NonNull
      private final MarketingLoader loader;

      MarketingDoneHandler(@NonNull MarketingLoader loader) {
         this.loader = loader;
      }

      @Override
      public final void accept(MarketingResult result) {
         // Every path of the chain ends here: success, error or the empty default.
         loader.result.set(result);
      }
   }
}
