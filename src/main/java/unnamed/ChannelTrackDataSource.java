/*
 * Loads one batch of a channel's tracks per call. It sends a network-only request for BATCH_SIZE
 * tracks, collects the non-null item ids from the response and fetches those songs through the
 * repository as playable tracks. After release, every call answers an empty list at once, and the
 * caller reads that as the end of the channel.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * The session of a catalogue channel (album, playlist, artist, radio, user mix ...): each batch is
 * asked from the API with radio_getChannel (the channel's context, id and seed song), and the
 * tracks it names are loaded as playable tracks.
 */
public final class ChannelTrackDataSource implements ChannelSession {

    /** Tracks asked for in one batch. */
    static final int BATCH_SIZE = 25;

    @NonNull
    private final PlayableChannel channel;
    @NonNull
    private final AppContainer services;
    @NonNull
    private final SongsRepository songs;
    /**
     * Set only by release and never cleared. It stops later calls from sending requests but does
     * not touch an Observable that was already returned.
     */
    private boolean released;

    public ChannelTrackDataSource(@NonNull PlayableChannel channel, @NonNull AppContainer services,
                                  @NonNull SongsRepository songs) {
        this.channel = channel;
        this.services = services;
        this.songs = songs;
    }

    @NonNull
    @Override
    public final Observable<List<PlayableTrack>> loadTracks() {
        if (released) {
            return Observable.just(Collections.<PlayableTrack>emptyList());
        }
        final RadioChannelRequest request = new RadioChannelRequest(services.requestManager, channel, BATCH_SIZE);
        final RequestBuilder<BatchResponse> builder = RequestBuilder.ofLegacy(request,
                services.parsers.resolver.wrap(new ModelConverter<>(BatchResponse.class)));
        // Every batch of a channel is new, so nothing is taken from the cache.
        builder.useCache = false;
        // Together with useCache above, this keeps the request from answering with a stored copy
        // of an earlier batch.
        builder.cachePolicy = CachePolicy.networkOnly();
        return services.parsers.apiClient.execute(builder.build())
                .flatMap(new Function<BatchResponse, ObservableSource<List<PlayableTrack>>>() {
                    @Override
                    public ObservableSource<List<PlayableTrack>> apply(BatchResponse response) {
                        final List<String> ids = new ArrayList<>();
                        // A response with no data, or whose items all lack an id, ends in an empty
                        // list rather than an error.
                        if (response.data != null) {
                            for (GroupBase item : response.data.getItems()) {
                                if (item.id != null) {
                                    ids.add(item.id);
                                }
                            }
                        }
                        // An empty batch means the channel is done. The chaining session in
                        // ChannelList, for one, releases a session that answers empty and moves on
                        // to its next channel.
                        if (ids.isEmpty()) {
                            return Observable.just(Collections.<PlayableTrack>emptyList());
                        }
                        return songs.fetchSongsByIds(ids).map(new Function<List<PlayableTrackImpl>, List<PlayableTrack>>() {
                            @Override
                            public List<PlayableTrack> apply(List<PlayableTrackImpl> tracks) {
                                // Copies into a List<PlayableTrack>, because a
                                // List<PlayableTrackImpl> cannot be assigned to it under Java
                                // generics.
                                return new ArrayList<PlayableTrack>(tracks);
                            }
                        });
                    }
                });
    }

    @Override
    public final int getConfig() {
        // Reports the size asked for, not the count that came back. A batch can be smaller when
        // items have no id.
        return BATCH_SIZE;
    }

    @Override
    public final void release() {
        released = true;
    }
}
