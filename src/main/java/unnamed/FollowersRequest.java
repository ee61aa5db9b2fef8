/*
 * Base for follower-list calls that stores the user id and sends a paged user_id, start and nb
 * parameter set.
 */
package unnamed;

public abstract class FollowersRequest extends SpongeRequest {
   protected final String userId;

   public FollowersRequest(MediaInfo2 mediaInfo2, String userId, int start, int count, boolean includeFollow) {
      super(mediaInfo2);
      // With includeFollow set, a count above 50 only logs a warning; a count of 100 still sends
      // nb "100".
      if(includeFollow && count > 50) {
         new StringBuilder("Friend request ").append(this.getClass().getSimpleName());
         StringUtils.format("You should not ask for more than %d followers", new Object[]{Integer.valueOf(50)});
         DebugLog.warn();
      }

      this.userId = userId;
      if(includeFollow) {
         // ARRAY_INCLUDE is passed as a one-element String array holding IS_FOLLOW, not as a
         // string.
         this.setParams(new Object[]{"user_id", userId, "start", String.valueOf(start), "nb", String.valueOf(count), "ARRAY_INCLUDE", new String[]{"IS_FOLLOW"}});
      } else {
         this.setParams(new Object[]{"user_id", userId, "start", String.valueOf(start), "nb", String.valueOf(count)});
      }

   }
}
