/*
 * Keeps one shared controller that sends a dislike request for a track and shows a toast when the
 * boolean response is prepared.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class DislikeController extends WeakListenerRegistry {
    private static DislikeController instance = null;

    public static DislikeController getInstance(@NonNull ParserComponents config,
                                                MediaInfo2 info) {
        // Created lazily on the first call; later calls return the same instance and ignore their
        // config and info arguments.
        if (instance == null) {
            instance = new DislikeController(config, info);
        }
        return instance;
    }

    private DislikeController(@NonNull ParserComponents config,
                              MediaInfo2 info) {
        super(config, info);
    }

    public final void dislikeTrack(Track track) {
        DislikeSongRequest request = new DislikeSongRequest(this.dispatcher, TrackUtils.createTrackFromItem(track));
        ParserComponents config = this.config;
        RequestSender sender = this.guard;
        // The response is decoded with the resolver's boolean adapter, which is why prepare casts
        // the result to Boolean.
        RequestBuilder builder = RequestBuilder.ofLegacy(request, config.resolver.booleanAdapter());
        builder.cachePolicy = CachePolicy.defaultPolicy();
        sender.send(builder.build(), new ListenerCallback() {
            // Both deliver methods are empty, so no registered listener hears about the dislike;
            // prepare only shows the toast and then runs the base handling.
            @Override
            protected final void deliver(@NonNull Listener listener) {

            }

            @Override
            protected final void deliverTo(@NonNull Object result, @NonNull Listener listener) {

            }

            @Override
            protected final void prepare(@NonNull Object result) {
                Boolean item = (Boolean) result;
                Dialogs.showToast(FormattedText.of("toast.disliketitle"), false);
                super.prepare(item);
            }

        }, null);
    }
}
