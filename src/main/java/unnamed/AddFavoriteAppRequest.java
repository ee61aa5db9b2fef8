/*
 * Marks an app as a favourite through an authenticated call retried at level 5. On success and on
 * cancel, the payload is a one-element array holding the app id, so listeners learn which app was
 * affected either way. A failure leaves the payload untouched and still reports as handled.
 */
package unnamed;

import org.json.JSONObject;

public final class AddFavoriteAppRequest extends AuthenticatedApiRequest {
   private String appId;

   public AddFavoriteAppRequest(StateEvent stateEvent, MediaInfo2 mediaInfo2, String appId) {
      super(stateEvent, mediaInfo2, RetryPolicy.RETRY_LEVEL_5);
      this.appId = appId;
      this.setParams(new Object[]{"APP_ID", appId});
   }

   @Override
   public final String getMethodName() {
      return "application.addFavorite";
   }

   @Override
   public final boolean handleResponse(JSONObject response) {
      // The reply body is not read; only the id given at construction is passed on.
      this.payload = new Object[]{this.appId};
      return true;
   }

   @Override
   public final boolean handleFailure(SpongeResult failure) {
      return true;
   }

   @Override
   public final boolean isSilent() {
      return false;
   }

   @Override
   public final boolean isCancelable() {
      return false;
   }

   @Override
   public final int getPriority() {
      return 6405;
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
      return true;
   }

   @Override
   public final boolean isLoggedIn() {
      return false;
   }

   @Override
   public final void onCancelled() {
      // Sets the same one-element payload as a success.
      this.payload = new Object[]{this.appId};
   }

   @Override
   public final void resetState() {
   }
}
