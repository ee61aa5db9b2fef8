/*
 * Base for login-style calls whose replies become a LoginResult or LoginError payload for
 * listeners. handleResponse reads the results object into an ARL and a status. handleFailure
 * decodes the error title and, when the failure carries JSON, pairs the error code with any
 * user_data profile. Every callback here is final, so subclasses supply only the method name.
 * Calls use retry level 1, and the URL is re-encoded through UrlEncoder.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public abstract class  ApiCallRequest  extends AuthenticatedApiRequest {
   public ApiCallRequest(StateEvent stateEvent, MediaInfo2 mediaInfo2) {
      super(stateEvent, mediaInfo2, RetryPolicy.RETRY_LEVEL_1);
   }

   @Override
   public final boolean handleResponse(JSONObject response) {
      new StringBuilder("executeCallbackSuccess response : ").append(response);
      DebugLog.debug();
      // Without a results object the method returns false and leaves the payload unset; optString
      // gives "" for a missing arl.
      JSONObject results = response.optJSONObject("results");
      if(results != null) {
         LoginResult result = new LoginResult();
         result.arl = results.optString("arl");
         String status = results.optString("status");
         // Unrecognised status strings keep the default status
         int statusValue = LoginResult.Status.UNKNOWN;
         // optString never yields null here, so the status is compared directly with "success",
         // "link" and "register".
         if(TextUtils.equals(status, "success")) {
            statusValue = LoginResult.Status.SUCCESS;
         } else if(TextUtils.equals(status, "link")) {
            statusValue = LoginResult.Status.LINK;
         } else if(TextUtils.equals(status, "register")) {
            statusValue = LoginResult.Status.REGISTER;
         }
         result.status = statusValue;
         this.payload = new Object[]{result};
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final boolean handleFailure(SpongeResult failure) {
      new StringBuilder(", executeCallbackAPIError, error : ").append(failure);
      DebugLog.debug();
      // message stays null when the title cannot be decoded as UTF-8.
      String message = null;
      if(failure != null) {
         try {
            // URL-decoding turns a title such as "Bad+login%21" into "Bad login!".
            message = java.net.URLDecoder.decode(failure.getTitle(), "UTF-8");
            DebugLog.debug();
         } catch (UnsupportedEncodingException e) {
            DebugLog.info();
         }

         JSONObject json = failure.getJson();
         new StringBuilder("executeCallbackAPIError, error payloadJson : ").append(json);
         DebugLog.debug();
         LoginError error;
         if(json != null) {
            JSONObject userJson = json.optJSONObject("user_data");
            UserData userData = null;
            if(userJson != null) {
               userData = new UserData();
               userData.firstName = userJson.optString("FIRSTNAME");
               userData.lastName = userJson.optString("LASTNAME");
               userData.displayName = userJson.optString("BLOG_NAME");
               userData.birthday = userJson.optString("BIRTHDAY");
               userData.gender = userJson.optString("SEX");
            }
            // optInt yields 0 when the JSON has no code, and each missing profile field above
            // becomes "".
            error = new LoginError(message, json.optInt("code"), userData);
         } else {
            error = new LoginError(message);
         }
         this.payload = new Object[]{error};
      }

      // Reports the failure as handled even when it is null, in which case no payload is set.
      return true;
   }

   @Override
   public final boolean isSilent() {
      return true;
   }

   @Override
   public final boolean isCancelable() {
      return true;
   }

   @Override
   public final boolean isSecure() {
      return false;
   }

   @Override
   public final String[] getRequiredKeys() {
      return null;
   }

   @Override
   public final boolean isAuthenticated() {
      return false;
   }

   @Override
   public final boolean isLoggedIn() {
      return true;
   }

   @Override
   public final void onCancelled() {
   }

   @Override
   public final void resetState() {
   }

   @Override
   @NonNull
   public final String getUrl() {
      // The URL built by the parent is re-encoded before use.
      return UrlEncoder.encodeUrl(super.getUrl(), false, false, false, true);
   }
}
