package unnamed;

import android.content.Context;

import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A channel the player can play: an album, playlist, radio, mix or other source of tracks, keyed
 * by id and type. Channel is the base implementation.
 */
public interface PlayableChannel extends Parcelable {

    @NonNull
    String getId();

    @NonNull
    AnalyticsConstants.AnalyticsCategory getType();

    @Nullable
    String getLabel();

    boolean isOffline();

    boolean isSaved();

    @NonNull
    AnalyticsConstants.AnalyticsKey getSource();

    @NonNull
    AnalyticsConstants getMetadata();

    /** The context the channel's tracks are asked in (radio_getChannel "context"): its page type. */
    @NonNull
    default AnalyticsConstants.AnalyticsCategory getContext() {
        return getType();
    }

    /** The id sent with the context ("context_id"): the channel's id. */
    @NonNull
    default String getContextId() {
        return getId();
    }

    /** The song a track radio starts from ("sng_id"); none for other channels. */
    @Nullable
    default String getSongId() {
        return null;
    }

    /** Starts a session that loads the channel's tracks. */
    @NonNull
    ChannelSession createSession(@NonNull Context context);
}
