/*
 * Turns play taps on feed cards into playback. Each play method first stores the request as
 * currentKey, a type plus an id; if that key is already what PlayerManager reports as playing, it
 * only toggles playback. Otherwise it tells the PlaybackListener and starts loading the content.
 * The load result comes back to one of the public listener fields or to the Rx chain in
 * playPlaylist, and is played only if its key still equals currentKey and it is not already
 * current, so results of earlier taps are dropped. A false intent returns an OfferTrigger instead
 * of playing.
 */
package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.Collections;

public class PlayerController {
    static final String TAG = PlayerController.class.getCanonicalName();
    public final TalkShowController talkShowController;
    public final FavoriteTalkShowController favoriteTalkShowController;
    public final LibraryAlbumController albumController;
    public final PlaylistLibraryController playlistController;
    public final ArtistManager artistManager;
    /**
     * Key of the most recent play request; null until the first one. It is compared with both load
     * results and PlayerManager's current key.
     */
    DisplayItem currentKey = null;
    public String currentId = null;

    public EpisodeListener episodeListener = new EpisodeListener() {
        @Override
        public final void onTalkShowLoaded(Show event) {
            // Plays from the first track; a null show or one with no tracks does nothing.
            PlayableEpisode track = event == null || event.tracks.isEmpty() ? null : event.tracks.get(0);

            // The show key must match the latest request, so a show loaded for an earlier tap is
            // not played.
            if (track != null && new DisplayItem(AnalyticsConstants.AnalyticsKey.show, event.key).equals(currentKey)) {
                // Skips play when that show is already the current source, so a session in
                // progress is not restarted.
                if (!isCurrentSource()) {
                    AnalyticsEvent.AnalyticsEventBuilder trackingEventBuilder = new AnalyticsEvent.AnalyticsEventBuilder(AnalyticsConstants.AnalyticsCategory.feed_talkshow, event.key);
                    trackingEventBuilder.field = AnalyticsConstants.AnalyticsField.on_demand;
                    // The tracking event carries the on_demand field and uses the requesting type
                    // and id as its source.
                    AnalyticsEvent trackingEvent = trackingEventBuilder.withSource(currentKey.type, currentKey.id)
                            .build();
                    PlayerManager.getInstance().play(event.getTracks(), track, trackingEvent, true);
                }
            }
        }

        @Override
        public final void onFavoriteAdded(Show show) {

        }

        @Override
        public final void onFavoriteRemoved(Show show) {

        }

        @Override
        public final void onFavoriteAddFailed(Show show) {

        }

        // Load errors are only logged; currentKey stays set, so a later matching result would
        // still play.
        @Override
        public final void onTalkShowError(Show show, SpongeResult error) {
            Logger.warn();
        }

        @Override
        public final void onFavoriteRemoveFailed(Show show) {

        }
    };

    public LyricsListener lyricsListener = new LyricsListener() {
        @Override
        public final void onEpisodeLoaded(String trackId, PlayableEpisode episode) {

            // Only an episode matching the latest episode request is played, as a one-item queue.
            if (new DisplayItem(AnalyticsConstants.AnalyticsKey.episode, episode.getId()).equals(currentKey)) {
                if (!isCurrentSource()) {
                    AnalyticsEvent.AnalyticsEventBuilder trackingEventBuilder = new AnalyticsEvent.AnalyticsEventBuilder(AnalyticsConstants.AnalyticsCategory.feed_talkepisode, episode.getId());
                    trackingEventBuilder.field = AnalyticsConstants.AnalyticsField.on_demand;
                    AnalyticsEvent trackingEvent = trackingEventBuilder.withSource(currentKey.type, currentKey.id)
                            .build();
                    PlayerManager.getInstance().play(Collections.singletonList(episode), episode, trackingEvent, true);
                }
            }
        }

        @Override
        public final void onEpisodeError() {
           Logger.warn();
        }
    };

    public BaseTrackListener trackListener = new BaseTrackListener() {
        @Override
        public final void onTrackAdded(OfflineAlbum album) {
            if (listener != null) {
                listener.onAlbumAdded();
            }
        }

        @Override
        public final void onTrackRemoved(OfflineAlbum album) {
            if (listener != null) {
                listener.onAlbumRemoved();
            }
        }

        @Override
        public final void onStop() {
            Logger.warn();

        }

        @Override
        public final void onTrackChanged(OfflineAlbum album) {
            if (album != null) {
                if (album.getTracks() != null && !album.getTracks().isEmpty()) {
                    // Plays the album from its first track when it matches the latest album
                    // request; a null album or an empty track list is ignored.
                    if (new DisplayItem(AnalyticsConstants.AnalyticsKey.album, album.getId()).equals(currentKey)) {
                        if (!isCurrentSource()) {
                            AnalyticsEvent.AnalyticsEventBuilder trackingEventBuilder = new AnalyticsEvent.AnalyticsEventBuilder(AnalyticsConstants.AnalyticsCategory.feed_album, album.getId());
                            trackingEventBuilder.field = AnalyticsConstants.AnalyticsField.on_demand;
                            AnalyticsEvent trackingEvent = trackingEventBuilder.withSource(currentKey.type, currentKey.id).build();
                            PlayerManager.getInstance().play(album.getTracks(), album.getTracks().get(0), trackingEvent, true);
                        }
                    }
                }
            }
        }
    };

    public BaseTrackListListener trackListListener = new BaseTrackListListener() {
        @Override
        public final void onLibraryPlaylistAdded(PlaylistViewModel playlist) {
            if (listener != null) {
                listener.onPlaylistAdded();
            }
        }

        @Override
        public final void onLibraryPlaylistRemoved(PlaylistViewModel playlist) {
            if (listener != null) {
                listener.onPlaylistRemoved();
            }
        }

        @Override
        public final void onPlaylistLoaded(PlaylistViewModel event) {
            // Plays a matching, non-empty playlist from its first track, with the same checks
            // playLoadedPlaylist applies.
            if (event != null && event.getTracks() != null && !event.getTracks().isEmpty() && new DisplayItem(AnalyticsConstants.AnalyticsKey.playlist, event.getId2()).equals(currentKey)) {
                if (!isCurrentSource()) {
                    AnalyticsEvent.AnalyticsEventBuilder trackingEventBuilder = new AnalyticsEvent.AnalyticsEventBuilder(AnalyticsConstants.AnalyticsCategory.feed_playlist, event.getId2());
                    trackingEventBuilder.field = AnalyticsConstants.AnalyticsField.on_demand;
                    AnalyticsEvent trackingEvent = trackingEventBuilder.withSource(currentKey.type, currentKey.id)
                            .build();
                    PlayerManager.getInstance().play(event.getTracks(), event.getTracks().get(0), trackingEvent, true);
                }
            }

            if (event != null) {
                // Separate from playback: any loaded playlist whose id is the loved-tracks id
                // tells the listener, whether or not it was requested here.
                if (LovedTracks.lovedTrackId.equals(event.getId2()) && listener != null) {
                    listener.onFavoritesLoaded();
                }
            }
        }
    };

    public BasePlaylistListener playlistListener = new BasePlaylistListener() {
        @Override
        public final void onFavouriteAdded(String s) {
            if (listener != null) {
                listener.onItemAdded();
            }
        }

        @Override
        public final void onFailed() {
            Logger.warn();
        }

        @Override
        public final void onFavouriteRemoved(String s) {
            if (listener != null) {
                listener.onItemRemoved();
            }
        }
    };

    private final MusicDataService musicDataService;
    /**
     * Optional; every call on it is null-checked, so leaving it unset only drops the
     * notifications.
     */
    public PlaybackListener listener;

    /**
     * Holds the current playlist fetch so playPlaylist can dispose of it before starting another.
     */
    private Disposable subscription;

    public interface PlaybackListener {
        void onItemAdded();
        void onItemRemoved();
        void onPlayRequested(DisplayItem key, String source);
        void onPlaylistAdded();
        void onPlaylistRemoved();

        void onAlbumRemoved();
        void onAlbumAdded();

        void onFavoritesLoaded();
    }

    /**
     * Preferences from the app component become the data service used by playPlaylist; the other
     * collaborators come from the shared service container.
     */
    public PlayerController(@NonNull AppComponent appComponent) {
        musicDataService = appComponent.getPreferences();
        talkShowController = AppServices.getServiceContainer().talkShowController;
        favoriteTalkShowController = AppServices.getServiceContainer().favoriteTalkShowController;
        albumController = AppServices.getServiceContainer().libraryAlbumController;
        playlistController = AppServices.getServiceContainer().playlistLibraryController;
        artistManager = AppServices.getServiceContainer().artistManager;
    }

    /**
     * True only when a request exists and it equals the key PlayerManager reports as playing. A
     * null currentKey always gives false.
     */
    final boolean isCurrentSource() {

        DisplayItem playingKey = PlayerManager.getInstance().getCurrentKey();
        if (currentKey != null) {
            if (currentKey.equals(playingKey)) return true;
        }
        return false;
    }

    public final OfferTrigger playSong(BaseCard card, boolean isPlayingIntent, PlayableEpisode song) {
        // A false intent returns TRY_TO_PLAY_MOD; a null song records nothing and returns null.
        if (isPlayingIntent) {
            String source = card.getSourceTag();
            if (song != null) {
                // currentKey is replaced even when the tap only toggles, so any earlier pending
                // load no longer matches.
                currentKey = new DisplayItem(AnalyticsConstants.AnalyticsKey.episode, song.getId());

                // The player is prepared before the check, so this runs whether the tap toggles or
                // loads.
                PlayerManager.getInstance().prepare();
                if(!isCurrentSource()) {
                    if (listener != null) {
                        listener.onPlayRequested(currentKey, source);
                    }
                    // Only starts the load; playback waits for a loaded result that matches
                    // currentKey.
                    talkShowController.loadEpisode(song.getId());
                }else{
                    PlayerManager.getInstance().togglePlayback();
                }
            }
        } else {
            return OfferTrigger.TRY_TO_PLAY_MOD;
        }
        return null;
    }
    public final OfferTrigger playShow(BaseCard card, boolean isPlayingIntent, Show show) {
        if (isPlayingIntent) {
            String source = card.getSourceTag();
            if (show != null) {
                // A show request is keyed by its show key, which the show listener compares
                // against after loading.
                currentKey = new DisplayItem(AnalyticsConstants.AnalyticsKey.show, show.key);

                PlayerManager.getInstance().prepare();
                if(!isCurrentSource()) {
                    if (listener != null) {
                        listener.onPlayRequested(currentKey, source);
                    }
                    FavoriteTalkShowController showController = this.favoriteTalkShowController;
                    String showId = show.key;
                    // Sends the show request straight through the favorites controller's request
                    // sender, with a ShowPageParser and a ShowFetchCallback for this show id.
                    showController.guard.send(showController.buildTalkShowRequest(showId, false), new ShowPageParser(),
                            showController.new ShowFetchCallback(showId), null);
                }else{
                    PlayerManager.getInstance().togglePlayback();
                }
            }
        } else {
            return OfferTrigger.TRY_TO_PLAY_MOD;
        }
        return null;
    }
    public final OfferTrigger playRadio(BaseCard card, boolean isPlayingIntent, RadioMix radio) {
        // A false intent returns TRY_TO_PLAY_RADIO rather than TRY_TO_PLAY_MOD.
        if (isPlayingIntent) {
            String source = card.getSourceTag();
            if (radio != null) {
                currentKey = new DisplayItem(AnalyticsConstants.AnalyticsKey.radio, radio.identifier);

                PlayerManager.getInstance().prepare();
                // The branches are in the reverse order here, but the rule is the same: toggle
                // when current, otherwise start playing.
                if(isCurrentSource()){
                    PlayerManager.getInstance().togglePlayback();
                }else{
                    // Here the listener is told only when the card has a source tag.
                    if (listener != null && source != null) {
                        listener.onPlayRequested(currentKey, source);
                    }

                    // Radio plays at once as a channel built from its identifier, with no load
                    // step; a null channel plays nothing.
                    PlayableChannel arg = ChannelFactory.create(radio.identifier, AnalyticsConstants.AnalyticsCategory.feed_radio, "", false, false);
                    if (arg != null) {
                        PlayerManager.getInstance().playChannel(arg);
                    }
                }
            }
        } else {
            return OfferTrigger.TRY_TO_PLAY_RADIO;
        }
        return null;
    }
    public final OfferTrigger playTrack(BaseCard card, boolean playFromPlaylist, boolean isPlayingIntent, OfflineTrack track) {
        if (playFromPlaylist) {
            String source = card.getSourceTag();
            if (track != null) {

                // This path does not call prepare before deciding between toggle and play.
                currentKey = new DisplayItem(AnalyticsConstants.AnalyticsKey.track, track.getId());
                QueueItem currentItem = PlayerManager.getInstance().getCurrentItem();

                // Compares unique ids with PlayerManager's current item instead of calling
                // isCurrentSource. TextUtils.equals counts two nulls as equal, so a track without
                // a unique id toggles when nothing is current.
                if (!TextUtils.equals(track.getUniqueId(), currentItem == null ? null : currentItem.getUniqueId())) {
                    if(listener!= null) {
                        listener.onPlayRequested(currentKey,source);
                    }
                    AnalyticsEvent.AnalyticsEventBuilder trackingEventBuilder = new AnalyticsEvent.AnalyticsEventBuilder(AnalyticsConstants.AnalyticsCategory.feed_track, track.getId());
                    trackingEventBuilder.field = AnalyticsConstants.AnalyticsField.on_demand;
                    AnalyticsEvent trackingEvent = trackingEventBuilder.withSource(currentKey.type, currentKey.id)
                            .build();


                    // A track plays at once as a one-item queue, with no load step.
                    PlayerManager.getInstance().play(Collections.singletonList(track), track, trackingEvent, true);
                }else{
                    PlayerManager.getInstance().togglePlayback();
                }

            }
        } else if (!isPlayingIntent) {
            return OfferTrigger.TRY_TO_PLAY_MOD;
        } else {
            // With playFromPlaylist false and a true intent, a channel is built from the card's
            // album id (also passed as the third argument), and currentKey is left unchanged.
            PlayableChannel channel = ChannelFactory.create(card.getAlbumId(), AnalyticsConstants.AnalyticsCategory.feed_track, card.getAlbumId(), true, false);
            if (channel != null) {
                PlayerManager.getInstance().playChannel(channel);
            }
        }
        return null;
    }
    public final OfferTrigger playAlbum(BaseCard card, boolean playFromAlbum, boolean isPlayingIntent, OfflineAlbum album) {
        if (playFromAlbum) {
            String source = card.getSourceTag();
            if (album != null) {

                currentKey = new DisplayItem(AnalyticsConstants.AnalyticsKey.album, album.getId());
                PlayerManager.getInstance().prepare();
                if (!isCurrentSource()) {
                    if (listener != null) {
                        listener.onPlayRequested(currentKey, source);
                    }


                    // Loads by the id just stored in currentKey, under the current session; the
                    // album plays only when a matching load result arrives.
                    albumController.loadAlbum(SessionManager2.getCurrentSession(), currentKey.id);
                }else{
                    PlayerManager.getInstance().togglePlayback();
                }
            }
        } else if (!isPlayingIntent) {
            return OfferTrigger.TRY_TO_PLAY_MOD;
        } else {
            // Same channel path as in playTrack, but with the album category and an empty third
            // argument.
            PlayableChannel channel = ChannelFactory.create(card.getAlbumId(), AnalyticsConstants.AnalyticsCategory.feed_album, "", true, false);
            if (channel != null) {
                PlayerManager.getInstance().playChannel(channel);
            }
        }
        return null;
    }

    public final OfferTrigger playPlaylist(BaseCard card, boolean playFromPlaylist, boolean isPlayingIntent, PlaylistViewModel item) {
        if (playFromPlaylist) {
            String source =card.getSourceTag();
            if (item != null) {

                // Keyed by getId2, the same id the loaded playlist is matched on.
                currentKey = new DisplayItem(AnalyticsConstants.AnalyticsKey.playlist, item.getId2());

                PlayerManager.getInstance().prepare();
                if (!isCurrentSource()) {
                    if (listener != null) {
                        listener.onPlayRequested(currentKey, source);
                    }

                    String playlistId = currentKey.id;
                    // Disposing of the previous fetch first means a playlist tapped earlier cannot
                    // still reach playLoadedPlaylist.
                    ViewRxUtils.dispose(subscription);
                    // The user's loved-tracks list is fetched with the larger page.
                    subscription = musicDataService.fetchWithOptions(playlistId, true, LovedTracks.lovedTrackId.equals(playlistId))
                            .map(new Function<Object, PlaylistViewModel>() {
                                @Override
                                public final PlaylistViewModel apply(Object in) {
                                    // The result must be the playlist's track list. Any other
                                    // type fails the cast and reaches the error handler.
                                    return new AlterPlaylistConverter(playlistId)
                                            .convert((PlaylistTrackCursorWrapper) in);
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(new Consumer<PlaylistViewModel>() {
                                @Override
                                public final void accept(PlaylistViewModel playlist) {
                                    // Plays before the filter, so every fetched playlist gets the
                                    // playback checks and only the loved list goes on to the
                                    // subscriber.
                                    playLoadedPlaylist(playlist);
                                }
                            })
                            .filter(new Predicate<PlaylistViewModel>() {
                                @Override
                                public final boolean test(PlaylistViewModel item) {
                                    // Passes on only the loved-tracks playlist, so the
                                    // subscriber's onFavoritesLoaded fires for that list alone.
                                    return LovedTracks.lovedTrackId.equals(item.getId2());
                                }
                            })
                            .subscribe(new Consumer<PlaylistViewModel>() {
                                @Override
                                public final void accept(PlaylistViewModel indie) {
                                    if (PlayerController.this.listener != null) {
                                        PlayerController.this.listener.onFavoritesLoaded();
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public final void accept(Throwable error) {
                                    // Errors, including a failed cast in map, are only logged;
                                    // nothing is played and the listener is not told.
                                    new StringBuilder("onPlaylistSongsRetrievedFailure(): BUMMER, playlistId = ").append(playlistId);
                                    Logger.warn();
                                }
                            });

                }else{
                    PlayerManager.getInstance().togglePlayback();
                }
            }
        } else if (!isPlayingIntent) {
            return OfferTrigger.TRY_TO_PLAY_MOD;
        } else {
            // With playFromPlaylist false and a true intent, item must be non-null here, since its
            // id builds the channel.
            PlayableChannel trackInfo = ChannelFactory.create(item.getId2(), AnalyticsConstants.AnalyticsCategory.feed_playlist, "", true, false);
            if (trackInfo != null) {
                PlayerManager.getInstance().playChannel(trackInfo);
            }
        }
        return null;
    }

    private void playLoadedPlaylist(PlaylistViewModel playlist) {
        // Plays only a non-empty playlist that matches the latest playlist request and is not
        // already current; for example, a fetch for playlist A that finishes after a tap on B is
        // ignored.
        if (playlist != null && playlist.getTracks() != null && !playlist.getTracks().isEmpty()
                && new DisplayItem(AnalyticsConstants.AnalyticsKey.playlist, playlist.getId2()).equals(currentKey) && !isCurrentSource()) {
            AnalyticsEvent.AnalyticsEventBuilder trackingEventBuilder = new AnalyticsEvent.AnalyticsEventBuilder(AnalyticsConstants.AnalyticsCategory.feed_playlist, playlist.getId2());
            trackingEventBuilder.field = AnalyticsConstants.AnalyticsField.on_demand;
            AnalyticsEvent trackingEvent = trackingEventBuilder.withSource(currentKey.type, currentKey.id).build();
            PlayerManager.getInstance().play(playlist.getTracks(), playlist.getTracks().get(0), trackingEvent, true);
        }
    }
}
