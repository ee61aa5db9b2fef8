/*
 * Loads the app favourites list, including defaults, through a non-silent call retried at level 3.
 * handleResponse takes results.data and parses it with JsonListParser into a list of InAppItem.
 * setResult stores that list as a one-element payload. A failure returns false and sets no
 * payload.
 */
package unnamed;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MobileFavoritesRequest extends AuthenticatedApiRequest {
   public MobileFavoritesRequest(StateEvent stateEvent, MediaInfo2 mediaInfo2) {
      super(stateEvent, mediaInfo2, RetryPolicy.RETRY_LEVEL_3);
      // The USER_ID parameter carries the session token from SessionManager2.
      this.setParams(new Object[]{"USER_ID", SessionManager2.getSessionToken(), "INCLUDE_DEFAULT", "true"});
      this.setSilent(false);
   }

   @Override
   public final String getMethodName() {
      return "application.getMobileFavorites";
   }

   /**
    * Wraps the list as the payload's only element.
    */
   public final void setResult(List<InAppItem> result) {
      this.payload = new Object[]{result};
   }

   @Override
   public final boolean handleResponse(JSONObject response) {
      JSONObject results = response.optJSONObject("results");
      JSONArray data = results.optJSONArray("data");
      List<InAppItem> result = JsonListParser.parseItems(data);
      this.setResult(result);
      return true;
   }

   @Override
   public final boolean handleFailure(SpongeResult failure) {
      return false;
   }

   @Override
   public final boolean isCancelable() {
      return false;
   }

   @Override
   public final int getPriority() {
      return 2563;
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
      return false;
   }

   @Override
   public final void onCancelled() {
   }

   @Override
   public final void resetState() {
   }
}
