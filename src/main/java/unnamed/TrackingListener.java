package unnamed;

/**
 * Told the mobile tracking id once TrackingStore has loaded or created it.
 */
public interface TrackingListener {
    void onTrackingId(String trackingId);
}
