/*
 * Builds the googleplus_auth login call at priority 1409. It sends the Google user id, the auth
 * code and a mobile tracking id.
 */
package unnamed;

public final class GooglePlusLoginRequest extends ApiCallRequest {

    public GooglePlusLoginRequest(StateEvent stateEvent, MediaInfo2 mediaInfos, String authCode, String user) {
        super(stateEvent, mediaInfos);

        // Stays null, with the failure reported, if reading the session or the tracking id throws;
        // the request is still built.
        String distinctId = null;
        try {
            AppServices.getCurrentSession();
            distinctId = UsageTracker.getMobileTrackingId();
        } catch (Exception e) {
            ErrorReporter.report("Problem while trying to get usage tracker before looking for distinctId");
        }

        setParams("GG_USER_ID", user, "AUTH_KEY", authCode, "mobile_tracking", distinctId);
    }

    @Override
    public final int getPriority() {
        return 1409;
    }

    @Override
    public final String getMethodName() {
        return "googleplus_auth";
    }
}
