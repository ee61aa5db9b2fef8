package unnamed;

import android.support.annotation.NonNull;

/**
 * Audio context change posted on the event bus: type 1 means the play context (page, album,
 * playlist...) the coming listens belong to has changed to {@link #context}.
 */
public final class AudioContextEvent {
    public final int type;
    @NonNull
    public final AnalyticsConstants context;

    public AudioContextEvent(int type, @NonNull AnalyticsConstants context) {
        this.type = type;
        this.context = context;
    }
}
