/*
 * Maps an analytics category to the matching PlayableChannel implementation and builds it,
 * returning null for categories it does not handle. Both public create methods and fromChannel
 * funnel into createChannel, which picks the class by category and then copies the saved flag onto
 * the result when it is a Channel.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ChannelFactory {

    private static final String TAG = ChannelFactory.class.getSimpleName();

    @Nullable
    public static PlayableChannel fromChannel(@NonNull final PlayableChannel channel) {
        // Rebuilds a fresh channel from another channel's id, category, label and flags;
        // visibility and the track list are not carried over.
        return ChannelFactory.create(channel.getId(), channel.getType(), channel.getLabel(), channel.isOffline(), channel.isSaved());
    }

    @Nullable
    public static PlayableChannel create(@NonNull final String id, @NonNull final AnalyticsConstants.AnalyticsCategory type, @Nullable final PlayableTrack track) {
        // Label is the track's title, or empty when no track is given; this path always marks the
        // channel offline and not saved.
        String label = "";
        if (track != null) {
            label = track.getTitle();
        }

        return createChannel(id, type, label, true, false);
    }

    /**
     * This function creates a channel, if the channel type is not supported it will return null
     *
     * @param id    the channel id
     * @param type  the channel type
     * @param label the channel label
     * @return the created channel or null if not supported
     */
    @Nullable
    public static PlayableChannel create(@NonNull final String id, @NonNull final AnalyticsConstants.AnalyticsCategory type, @Nullable final String label, final boolean offline, final boolean saved) {
        return createChannel(id, type, label, offline, saved);
    }

    @Nullable
    private static PlayableChannel createChannel(@NonNull final String id, @NonNull final AnalyticsConstants.AnalyticsCategory type, @Nullable final String label, final boolean offline, final boolean saved) {
        PlayableChannel channel = null;

        // Each case group picks one class; ContentChannel and SocialMixChannel get a fixed source
        // instead of the label and offline flag, and SocialMixChannel also gets no category.
        switch (type) {
            case album_page:
            case feed_album:
            case notification_album:
            case dynamic_page_album:
            case suggest_album:
            case recently_played_album:
            case profile_albums:
                channel = new AlbumChannel(id, type, label, offline);
                break;

            case playlist_page:
            case feed_playlist:
            case notification_playlist:
            case playlist_radio:
            case dynamic_page_playlist:
            case suggest_playlist:
            case recently_played_playlist:
            case profile_playlists:
                channel = new PlaylistChannel(id, type, label, offline);
                break;

            case shuffle_offline:
                channel = new ContentChannel(id, type, AnalyticsConstants.AnalyticsKey.offline_shuffle);
                break;
            case cached_content:
                channel = new ContentChannel(id, type, AnalyticsConstants.AnalyticsKey.content);
                break;

            case notification_track:
            case feed_track:
            case dynamic_page_track:
                // Track categories get SingleTrackChannel, which takes no label.
                channel = new SingleTrackChannel(id, type, offline);
                break;

            case artist_top:
            case artist_smartradio:
            case notification_artistradio:
            case feed_smartradio:
            case smartradio_page:
            case dynamic_page_artist_radio:
            case recently_played_artist:
                channel = new ArtistChannel(id, type, label, offline);
                break;

            case suggest_track:
            case search_page:
                // For suggest_track and search_page a null label yields no channel, so callers get
                // null.
                if (label != null) {
                    channel = new RadioChannel(id, type, label, offline);
                }
                break;
            case notification_genreradio:
            case radio_page:
            case feed_radio:
            case dynamic_page_radio:
            case search_radio:
            case suggest_radio:
            case recently_played_radio:
                channel = new EpisodeChannel(id, type, label, offline);
                break;

            case profile_top:
            case history_page:
            case feed_user_radio:
            case dynamic_page_user_radio:
            case profile_user_radio:
            case recently_played_user:
                channel = new ProfileChannel(id, type, label, offline);
                break;

            case social_mix:
                channel = new SocialMixChannel(id, AnalyticsConstants.AnalyticsKey.content);
                break;

            case tops_track:
                channel = new TrackChannel(id, type, label, offline);
                break;

            // Unlisted categories are reported through DebugLog and produce null.
            default:
                DebugLog.reportUnexpected();
                break;
        }

        // saved is applied afterwards because the constructors called above take no saved
        // argument; results that are not Channel instances ignore the flag. For example
        // create("42", album_page, "Mix", false, true) yields an AlbumChannel with saved true.
        if (channel instanceof Channel) {
            ((Channel) channel).saved = saved;
        }

        return channel;
    }

}
