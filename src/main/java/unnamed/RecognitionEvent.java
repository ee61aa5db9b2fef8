package unnamed;

/**
 * Status posted on the event bus by the fingerprint (song recognition) client; code 10 asks the
 * {@link TrackRecognitionSession} to submit its pending song id.
 */
public final class RecognitionEvent {
    public final int code;

    public RecognitionEvent(int code) {
        this.code = code;
    }
}
