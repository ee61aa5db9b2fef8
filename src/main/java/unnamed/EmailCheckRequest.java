/*
 * Sends the email-check call with the email in a JSON body of the form {"EMAIL": email}, rather
 * than as name, value parameters.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class EmailCheckRequest extends SpongeRequest {
   public EmailCheckRequest(MediaInfo2 mediaInfo2, @NonNull String email) {
      super(mediaInfo2);

      try {
         this.requestBody = (new JSONObject()).put("EMAIL", email).toString();
      } catch (JSONException e) {
         this.getClass().getSimpleName();
         DebugLog.error();
      }
   }

   @Override
   public final String getMethodName() {
      return "deezer_emailCheck";
   }

   @Override
   @NonNull
   public final String getKey() {
      return "";
   }
}
