/*
 * Changes the password by sending a JSON body in which PASSWORD_OLD holds the current password and
 * PASSWORD holds the new one.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdatePasswordRequest extends SpongeRequest {
   public UpdatePasswordRequest(MediaInfo2 mediaInfo2, @NonNull String oldPassword, @NonNull String password) {
      super(mediaInfo2);

      try {
         this.requestBody = (new JSONObject()).put("PASSWORD_OLD", oldPassword).put("PASSWORD", password).toString();
      } catch (JSONException e) {
         this.getClass().getSimpleName();
         DebugLog.error();
      }
   }

   @Override
   public final String getMethodName() {
      return "user_updatePwd";
   }

   @Override
   @NonNull
   public final String getKey() {
      return "";
   }
}
