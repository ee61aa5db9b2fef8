package unnamed;

import android.content.Context;

import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A channel the player can play: an album, playlist, radio, mix or other source of tracks, keyed
 * by id and type. Channel is the base implementation.
 */
public interface Channel2 extends Parcelable {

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

    /** Starts a session that loads the channel's tracks. */
    @NonNull
    ChannelSession createSession(@NonNull Context context);
}
