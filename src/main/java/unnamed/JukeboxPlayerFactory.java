/*
 * Builds the local player from the application context, so the player holds no Activity. One
 * QueueEditor is shared by the presenter and its QueueHolderFactory, and one TrackRepository by
 * the presenter and its SessionHelper, so queue edits and session data stay in the same objects.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

/**
 * Makes the local player (JukeboxPresenter, playing through the jukebox service) with its parts.
 */
public final class JukeboxPlayerFactory {

    /** Fade-in of a track that starts, and fade-out of a crossfade, in ms. */
    private static final int FADE_IN_MS = 500;
    /**
     * A crossfade's fade-out lasts twice the 500 ms fade-in.
     */
    private static final int FADE_OUT_MS = 1000;

    /**
     * Only the static factory method is used; no instance is made.
     */
    private JukeboxPlayerFactory() {
    }

    @NonNull
    public static MusicPlayer create(@NonNull Context context) {
        final Context appContext = context.getApplicationContext();
        final CoreComponent component = BaseApplication.getApplicationComponent(appContext);
        final QueueEditor editor = new QueueEditor();
        final TrackRepository repository = new TrackRepository();
        return new JukeboxPresenter(appContext,
                new PlayerEventBridge(EventBus.getDefault()),
                new AudioDecoder(AudioDecoder.FORMAT_MP3_128),
                editor,
                new PlayerFader(FADE_IN_MS, FADE_OUT_MS),
                new QueueProvider(appContext.getContentResolver(), new QueueUris(appContext)),
                new QueueHolderFactory(editor),
                new PlayerStateFactory(),
                repository,
                new ApiClient(),
                new UrlProvider(),
                new SessionHelper(repository),
                component.getCarrierInfo(),
                new AccessPolicy(Collections.<String>emptySet()),
                new ServiceBridge(appContext),
                new SourceFactory(),
                component.getHttpClient(),
                new ServiceLauncher());
    }
}
