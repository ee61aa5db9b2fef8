package unnamed;

/**
 * Hands the mobile tracking id to the crash reports, next to the usage counters recorded there.
 */
final class CounterListener implements TrackingListener {
    @Override
    public final void onTrackingId(String trackingId) {
        ErrorReporter.log("mobile_tracking", trackingId);
    }
}
