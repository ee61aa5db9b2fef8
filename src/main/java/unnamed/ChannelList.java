package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Channels handed to the player together, in order of preference (a user's shuffle first, the
 * cached content second): PlayerManager.playChannels plays the first that can be played now.
 */
public final class ChannelList {

    @NonNull
    public final PlayableChannel[] channels;

    public ChannelList(@NonNull PlayableChannel[] channels) {
        this.channels = channels;
    }

    /**
     * A session over the channels in order: it loads from the first one and moves on to the next
     * when a channel has no (more) tracks.
     */
    @NonNull
    public final ChannelSession createSession(@NonNull final Context context) {
        return new ChannelSession() {
            private int index;
            private ChannelSession current;

            @NonNull
            @Override
            public Observable<List<PlayableTrack>> loadTracks() {
                if (index >= channels.length) {
                    return Observable.just(Collections.<PlayableTrack>emptyList());
                }
                if (current == null) {
                    current = channels[index].createSession(context);
                }
                return current.loadTracks().take(1).flatMap(new Function<List<PlayableTrack>, ObservableSource<List<PlayableTrack>>>() {
                    @Override
                    public ObservableSource<List<PlayableTrack>> apply(List<PlayableTrack> tracks) {
                        if (!tracks.isEmpty()) {
                            return Observable.just(tracks);
                        }
                        current.release();
                        current = null;
                        index++;
                        return loadTracks();
                    }
                });
            }

            @Override
            public int getConfig() {
                return current != null ? current.getConfig() : 0;
            }

            @Override
            public void release() {
                if (current != null) {
                    current.release();
                    current = null;
                }
                index = channels.length;
            }
        };
    }
}
