/*
 * Builds the facebook_auth login call at priority 897. It sends the Facebook user id, the access
 * token and, when one can be read, a mobile tracking id.
 */
package unnamed;

public class FacebookLoginRequest extends ApiCallRequest {

    private static final String TAG = FacebookLoginRequest.class.getCanonicalName();

    public FacebookLoginRequest(StateEvent eventToUpdate, MediaInfo2 mediaInfos, String fbUserId, String fbToken) {
        super(eventToUpdate, mediaInfos);

        new StringBuilder("FacebookLoginRequest, ctr, fbUserId : ").append(fbUserId).append(", fbToken : ").append(fbToken);
        DebugLog.log();

        // If reading the session or the tracking id throws, the error is reported, distinctId
        // stays null and the request is still built with a null mobile_tracking value.
        String distinctId = null;
        try {
            AppServices.getCurrentSession();
            distinctId = UsageTracker.getMobileTrackingId();
        } catch (Exception e) {
            ErrorReporter.report("Problem while trying to get usage tracker before looking for distinctId");
        }
        setParams("FB_USER_ID", fbUserId, "FB_ACCESS_TOKEN", fbToken, "mobile_tracking", distinctId);

    }

    @Override
    public final String getMethodName() {
        return "facebook_auth";
    }

    @Override
    public final int getPriority() {
        return 897;
    }
}
