/*
 * Fetches an app's public data through an authenticated, non-silent call retried at level 5. On
 * success the results object goes through AppParser.parseApp, and the payload holds the app id and
 * the parsed item. On cancel it holds only the app id, so the payload has two elements or one. A
 * failure returns true and sets no payload.
 */
package unnamed;

import org.json.JSONObject;

public final class PublicAppDataRequest extends AuthenticatedApiRequest {
   private String appId;

   public PublicAppDataRequest(StateEvent stateEvent, MediaInfo2 mediaInfo2, String appId) {
      super(stateEvent, mediaInfo2, RetryPolicy.RETRY_LEVEL_5);
      this.appId = appId;
      this.setParams(new Object[]{"APP_ID", appId});
      this.setSilent(false);
   }

   @Override
   public final String getMethodName() {
      return "application.getPublicData";
   }

   @Override
   public final boolean handleResponse(JSONObject response) {
      JSONObject results = response.optJSONObject("results");
      InAppItem item = AppParser.parseApp(results);
      this.payload = new Object[]{this.appId, item};
      return true;
   }

   @Override
   public final boolean handleFailure(SpongeResult failure) {
      return true;
   }

   @Override
   public final boolean isCancelable() {
      return false;
   }

   @Override
   public final int getPriority() {
      return 6917;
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
      this.payload = new Object[]{this.appId};
   }

   @Override
   public final void resetState() {
   }
}
