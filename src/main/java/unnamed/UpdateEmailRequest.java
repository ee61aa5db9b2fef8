/*
 * Changes the account email by sending the old email, the password and the new email in a JSON
 * body with the keys EMAIL_OLD, PASSWORD and EMAIL.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateEmailRequest extends SpongeRequest {
   public UpdateEmailRequest(MediaInfo2 mediaInfo2, @NonNull String oldEmail, @NonNull String password, @NonNull String email) {
      super(mediaInfo2);

      try {
         this.requestBody = (new JSONObject()).put("EMAIL_OLD", oldEmail).put("PASSWORD", password).put("EMAIL", email).toString();
      } catch (JSONException e) {
         this.getClass().getSimpleName();
         DebugLog.error();
      }
   }

   @Override
   public final String getMethodName() {
      return "user_updateEmail";
   }

   @Override
   @NonNull
   public final String getKey() {
      return "";
   }
}
