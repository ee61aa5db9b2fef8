package unnamed;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

/**
 * The session of a social mix: the mix channel is asked from the API (radio_getChannel with the
 * social_mix context and the user), for as many batches as the mix size says.
 */
public final class SocialMixSession implements ChannelSession {

    @NonNull
    private final ChannelTrackDataSource batches;
    private int remaining;

    public SocialMixSession(@NonNull PlayableChannel channel, @NonNull AppContainer services,
                            @NonNull AnalyticsConstants.AnalyticsKey source, int size) {
        final CoreComponent appComponent = BaseApplication.getApplicationComponent(services.context);
        this.batches = new ChannelTrackDataSource(channel, services,
                DaggerAppComponent.builder().setAppContext(appComponent).setCacheModule(new SongsModule()).build().getNavigator());
        this.remaining = size;
    }

    @NonNull
    @Override
    public final Observable<List<PlayableTrack>> loadTracks() {
        if (remaining <= 0) {
            return Observable.just(Collections.<PlayableTrack>emptyList());
        }
        remaining--;
        return batches.loadTracks();
    }

    @Override
    public final int getConfig() {
        return batches.getConfig();
    }

    @Override
    public final void release() {
        remaining = 0;
        batches.release();
    }
}
