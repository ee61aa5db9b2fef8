package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Controller of a {@link ContentFragment}'s media: it holds what the page plays its content with
 * (the live stream data, the screen's playback component, the licence source) and the page it
 * reports to.
 */
public final class ContentController {

    /** The page a controller reports to. */
    public interface Callback {
    }

    @NonNull
    final LiveStreamDataProvider liveStreams;
    @NonNull
    final Callback callback;
    @NonNull
    final AppComponent component;
    @NonNull
    final ConfigProvider licence;
    @NonNull
    final Context context;

    public ContentController(@NonNull LiveStreamDataProvider liveStreams, @NonNull Callback callback,
                             @NonNull AppComponent component, @NonNull ConfigProvider licence,
                             @NonNull Context context) {
        this.liveStreams = liveStreams;
        this.callback = callback;
        this.component = component;
        this.licence = licence;
        this.context = context;
    }
}
