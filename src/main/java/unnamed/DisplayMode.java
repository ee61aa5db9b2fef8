package unnamed;

import android.support.annotation.NonNull;

/**
 * How the queue screen reacts once a tapped track starts playing. {@link #DEFAULT} does nothing
 * more.
 */
public interface DisplayMode {

    DisplayMode DEFAULT = new DisplayMode() {
        @Override
        public void apply(@NonNull PlayableTrack track) {
        }
    };

    void apply(@NonNull PlayableTrack track);
}
