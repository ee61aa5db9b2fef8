package unnamed;

/**
 * Reports tracks to the server through the app's request sender. AppServices builds one and keeps
 * it in the service container.
 */
public final class TrackReporter {
    private final MediaInfo2 requests;

    public TrackReporter(MediaInfo2 requests) {
        this.requests = requests;
    }
}
