/*
 * Sends user_addCredentials with EMAIL and PASSWORD as name, value parameters, and leaves reply
 * handling to the base request.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class AddCredentialsRequest extends SpongeRequest {
   public AddCredentialsRequest(MediaInfo2 mediaInfo2, String email, String password) {
      super(mediaInfo2);
      this.setParams(new Object[]{"EMAIL", email, "PASSWORD", password});
   }

   @Override
   public final String getMethodName() {
      return "user_addCredentials";
   }

   @Override
   @NonNull
   public final String getKey() {
      return "";
   }
}
