/*
 * Sends user_addCredentialsAfterExpiredARL with the given ARL, email and password as flat name,
 * value pairs. The email and password are taken as CharSequence here, while AddCredentialsRequest
 * takes Strings.
 */
package unnamed;

import android.support.annotation.NonNull;

public class AddCredentialsAfterArlRequest extends SpongeRequest {
   private static final String className = AddCredentialsAfterArlRequest.class.getCanonicalName();

   public AddCredentialsAfterArlRequest(MediaInfo2 mediaInfo2, String arl, CharSequence email, CharSequence password) {
      super(mediaInfo2);
      this.setParams(new Object[]{"ARL", arl, "EMAIL", email, "PASSWORD", password});
   }

   @Override
   public final String getMethodName() {
      return "user_addCredentialsAfterExpiredARL";
   }

   @Override
   @NonNull
   public final String getKey() {
      return "";
   }
}
