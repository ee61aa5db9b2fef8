/*
 * Resolves the "contentId" extra of an Intent into an artist or a user profile. A missing or empty
 * id gives null.
 */
package unnamed;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

public class IntentUserProfiles {

   private static final String TAG = IntentUserProfiles.class.getSimpleName();

   @Nullable
   public static ArtistData contentFromIntent(Intent intent) {
      String userId = intent.getStringExtra("contentId");
      if (TextUtils.isEmpty(userId)) {
         return null;
      }
      return ArtistManager.getArtist(userId);
   }

   @Nullable
   public static UserProfileModel userProfileFromIntent(Intent intent) {
      UserProfileModel albumModel;
      String userId = intent.getStringExtra("contentId");
      if (TextUtils.isEmpty(userId)) {
         albumModel = null;
      } else {
         // The "is_current_user" flag picks the logged-user store over the general profile store.
         // An absent flag means false.
         boolean isCurrentUser = intent.getBooleanExtra("is_current_user", false);
         if (isCurrentUser) {
            albumModel = UserLogged.getOrCreate(userId);
         } else {
            albumModel = UserProfile.getOrCreateProfile(userId);
         }
         // An empty title does not stop the return. It only logs the profile, the intent id, the
         // flag, the intent and the current stack trace at debug level.
         if (TextUtils.isEmpty(albumModel.getTitle())) {
            ErrorReporter.log(Log.DEBUG, TAG, "The userProfile: [ " + albumModel.toString() + " ] has an empty user id, the intent-user-id was [ " + userId + " ] and the is-current-user flag was [ " + isCurrentUser + " ] ");
            ErrorReporter.log(Log.DEBUG, TAG, "The calling intent: [ " + intent.toString() + " ] ");
            ErrorReporter.log(Log.DEBUG, TAG, java.util.Arrays.toString(Thread.currentThread().getStackTrace()));
         }
      }
      return albumModel;
   }
}
