/*
 * Combines the first track list each of two sessions emits into one batch of at most batchSize
 * tracks, picking the source for each slot from the rule; getConfig reports that batch size and
 * release frees both sessions.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

/**
 * A main session mixed with a local one (a user radio with the downloaded and cached tracks): each
 * batch takes the main session's tracks and puts local ones in the places the rule names.
 */
public final class MixedSession implements ChannelSession {

    @NonNull
    private final ChannelSession main;
    @NonNull
    private final ChannelSession local;
    @NonNull
    private final MixConfig config;

    public MixedSession(@NonNull ChannelSession main, @NonNull ChannelSession local, @NonNull MixConfig config) {
        this.main = main;
        this.local = local;
        this.config = config;
    }

    @NonNull
    @Override
    public final Observable<List<PlayableTrack>> loadTracks() {
        // take(1) on each source makes zip pair only their first lists and then complete, so one
        // batch is built per call.
        return Observable.zip(main.loadTracks().take(1), local.loadTracks().take(1),
                new BiFunction<List<PlayableTrack>, List<PlayableTrack>, List<PlayableTrack>>() {
                    @Override
                    public List<PlayableTrack> apply(List<PlayableTrack> mainTracks, List<PlayableTrack> localTracks) {
                        final List<PlayableTrack> mixed = new ArrayList<>();
                        int m = 0;
                        int l = 0;
                        while (mixed.size() < config.batchSize && (m < mainTracks.size() || l < localTracks.size())) {
                            // A slot gets a local track when the rule names it and local tracks
                            // remain, or when main is used up. With batchSize 4, local slots 1 and
                            // 3, main [A,B,C] and local [x], the result is [A,x,B,C]. If both
                            // lists are empty, the result is empty.
                            if (l < localTracks.size() && (m >= mainTracks.size() || config.rule.isLocal(mixed.size()))) {
                                mixed.add(localTracks.get(l++));
                            } else {
                                mixed.add(mainTracks.get(m++));
                            }
                        }
                        return mixed;
                    }
                });
    }

    @Override
    public final int getConfig() {
        return config.batchSize;
    }

    @Override
    public final void release() {
        main.release();
        local.release();
    }
}
