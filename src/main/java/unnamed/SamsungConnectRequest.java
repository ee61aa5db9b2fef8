/*
 * Sends a connect call with a token at retry level 1 and, on success, puts the "url" string from
 * the response into the single-element payload. The constructor makes the call non-silent, and the
 * call is not authenticated, not cancelable and not secure. Failures return false without setting
 * a payload.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungConnectRequest extends AuthenticatedApiRequest
{
  private final static String TAG = SamsungConnectRequest.class.getCanonicalName();

  public SamsungConnectRequest(StateEvent stateEvent, MediaInfo2 mediaInfo2, String token)
  {
    super(stateEvent, mediaInfo2, RetryPolicy.RETRY_LEVEL_1);

    // Sends the token with the device IMEI from DeviceUtils, at retry level 1.
    setParams("token", token, "imei", DeviceUtils.getImei());
    // Unlike the other calls here, isSilent is not overridden; the flag is set through setSilent
    // instead.
    setSilent(false);
  }

  @Override
  public final String getMethodName()
  {
    return "samsung_connect";
  }

  @Override
  public final boolean handleFailure(SpongeResult spongeResult)
  {
    return false;
  }

  @Override
  public final boolean handleResponse(JSONObject response)
  {
    new StringBuilder("executeCallbackSuccess, response : ").append(response);
    DebugLog.logDebug();

    try {
      // A response without a "url" string throws JSONException. The exception is printed and the
      // method returns false, so the payload is not set.
      payload = new Object[]{response.getString("url")};
      return true;
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return false;
  }

  @Override
  public final boolean isAuthenticated()
  {
    return false;
  }

  @Override
  public final boolean isCancelable()
  {
    return false;
  }

  @Override
  public final boolean isLoggedIn()
  {
    return false;
  }

  @Override
  public final boolean isSecure()
  {
    return false;
  }

  @Override
  public final int getPriority()
  {
    return 641;
  }

  @Override
  public final String[] getRequiredKeys()
  {
    return null;
  }

  @Override
  public final void onCancelled()
  {

  }

  @Override
  public final void resetState()
  {
    DebugLog.logDebug();
  }
}
