package unnamed;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

public final class JsonMappers {

    public static final class ObjectMapperFactory {

        /**
         * Built once when the class is initialised and shared by every caller.
         */
        private static final ObjectMapper defaultMapper = configureMapper(null);
        
        /**
         * Return the shared, configured {@link ObjectMapper} instance.
         * @return the configured Json mapper.
         */
        public static ObjectMapper getDefaultMapper() {
            return defaultMapper;
        }
        
        /**
         * Configure an {@link ObjectMapper} instance with the application deserializers.<br/>
         * If {@code mapper} is not null, that instance is configured ; otherwise a new {@link ObjectMapper}
         * instance is created and returned.
         * @param mapper Optional instance to configure.
         * @return a configured {@link ObjectMapper} instance.
         */
        public static ObjectMapper configureMapper(@Nullable ObjectMapper mapper) {
            
            // A given mapper is changed in place and returned, so its owner sees these settings
            // and deserializers too.
            if(null == mapper){
                mapper = new ObjectMapper();
            }
    
            // Do not fail on properties that are marked as ignored.
            mapper.configure(DeserializationFeature.FAIL_ON_IGNORED_PROPERTIES, false);
    
            // DateTime Deserializers
            final HourGlassDeserializer hourGlassDeser = new HourGlassDeserializer();
            // One instance of each date deserializer is shared by all the resource deserializers
            // built below.
            final DateTimeDeserializer dateTimeDeser = new DateTimeDeserializer();
            final Iso8601Deserializer iso8601Deser = new Iso8601Deserializer();
    
            // Resource Deserializers
            final PlaylistDeserializer playlistDeser = new PlaylistDeserializer(dateTimeDeser);
            // The deserializers built here are passed into the model deserializers below, so they
            // must be created first.
            final AlbumDeserializer albumDeser = new AlbumDeserializer(hourGlassDeser);
            final ArtistDeserializer artistDeser = new ArtistDeserializer(hourGlassDeser);
            final SongDeserializer songDeser = new SongDeserializer<>(hourGlassDeser);
            final ItemDeserializer itemDeser = new ItemDeserializer(hourGlassDeser);
            final PodcastDeserializer podcastDeser = new PodcastDeserializer(hourGlassDeser);
            final EpisodeDeserializer episodeDeser = new EpisodeDeserializer(dateTimeDeser);
            final LyricsDeserializer lyricsDeser = new LyricsDeserializer();
            final RadioDeserializer radioDeser = new RadioDeserializer();
            final GenreDeserializer genreDeser = new GenreDeserializer();
            final UserDeserializer userDeser = new UserDeserializer(hourGlassDeser);
            final NotificationDeserializer notificationDeser = new NotificationDeserializer(iso8601Deser);
            final AbstractItemDeserializer abstractItemDeser = new AbstractItemDeserializer();
            final HtmlNotificationListDeserializer htmlNotificationListDeser = new HtmlNotificationListDeserializer();
            final ResourceListDeserializer listDeser = new ResourceListDeserializer();
            final RawDeserializer rawDeser = new RawDeserializer();
            
            // Model Deserializers
            final UserPlaylistDeserializer userPlaylistDeser = new UserPlaylistDeserializer(playlistDeser, dateTimeDeser);
            final UserSongDeserializer userSongDeser = new UserSongDeserializer(hourGlassDeser);
            final UserAlbumSongDeserializer userAlbumSongDeser = new UserAlbumSongDeserializer(hourGlassDeser);
            final UserSongOnlineDeserializer userSongOnlineDeser = new UserSongOnlineDeserializer(hourGlassDeser);
            // Model deserializers wrap a resource deserializer, e.g. the album one, together with
            // a date deserializer.
            final UserAlbumDeserializer userAlbumDeser = new UserAlbumDeserializer(albumDeser, dateTimeDeser);
            final UserArtistDeserializer userArtistDeser = new UserArtistDeserializer(artistDeser, dateTimeDeser);
            final UserArtistAlbumDeserializer userArtistAlbum = new UserArtistAlbumDeserializer(artistDeser);
            final UserPodcastDeserializer userPodcastDeser = new UserPodcastDeserializer(podcastDeser, dateTimeDeser);
            final UserRadioDeserializer userRadioDeser = new UserRadioDeserializer(radioDeser, dateTimeDeser);
            // Each addDeserializer call maps one class. A second call for the same class replaces
            // the earlier mapping.
            final SimpleModule module = new SimpleModule();
    
            // Deserializer mapping between model classes and their deserializers
            module.addDeserializer(Playlist.class, playlistDeser);
            module.addDeserializer(UserPlaylist.class, userPlaylistDeser);
            module.addDeserializer(Song.class, songDeser);
            module.addDeserializer(UserSong.class, userSongDeser);
            module.addDeserializer(UserAlbumSong.class, userAlbumSongDeser);
            module.addDeserializer(UserSongOnline.class, userSongOnlineDeser);
            module.addDeserializer(Album.class, albumDeser);
            module.addDeserializer(AlbumForUser.class, userAlbumDeser);
            module.addDeserializer(Artist.class, artistDeser);
            module.addDeserializer(UserArtist.class, userArtistDeser);
            module.addDeserializer(UserArtistAlbum.class, userArtistAlbum);
            module.addDeserializer(User.class, userDeser);
            module.addDeserializer(Podcast.class, podcastDeser);
            module.addDeserializer(UserPodcast.class, userPodcastDeser);
            module.addDeserializer(Episode.class, episodeDeser);
            module.addDeserializer(Lyrics.class, lyricsDeser);
            module.addDeserializer(PlaylistData4.class, radioDeser);
            module.addDeserializer(UserRadio.class, userRadioDeser);
            module.addDeserializer(Genre.class, genreDeser);
            // Deserializers created inline here are not shared with any other mapping.
            module.addDeserializer(DatedRecord.class, new DatedRecordDeserializer(dateTimeDeser));
            module.addDeserializer(ResourceMetadata.class, new ResourceMetadataDeserializer());
            module.addDeserializer(ResourceLink.class, new ResourceLinkDeserializer());
            module.addDeserializer(AppNotification.class, notificationDeser);
            module.addDeserializer(AbstractItem.class, abstractItemDeser);
            module.addDeserializer(HtmlNotificationList.class, htmlNotificationListDeser);
            module.addDeserializer(ResourceList.class, listDeser);
            module.addDeserializer(RawResource.class, rawDeser);
            module.addDeserializer(Item.class, itemDeser);
            module.addDeserializer(ContentCard.class, new ContentCardDeserializer());
            module.addDeserializer(ContentPanel.class, new ContentPanelDeserializer());
            module.addDeserializer(ContentSection.class, new ContentSectionDeserializer());
            module.addDeserializer(ContentTile.class, new ContentTileDeserializer());
            module.addDeserializer(ContentSummary.class, new ContentSummaryDeserializer());
            module.addDeserializer(ContentBadge.class, new ContentBadgeDeserializer());
            module.addDeserializer(ContentLink.class, new ContentLinkDeserializer());
            module.addDeserializer(ContentBanner.class, new ContentBannerDeserializer());
            module.addDeserializer(ContentHeader.class, new ContentHeaderDeserializer());
    
            // One instance serves both the primitive and the boxed type, so both parse the same
            // way.
            final BooleanValueDeserializer booleanDeserializer = new BooleanValueDeserializer();
            module.addDeserializer(boolean.class, booleanDeserializer); // Force primitive type also
            module.addDeserializer(Boolean.class, booleanDeserializer);
    
            module.addDeserializer(boolean.class, booleanDeserializer);
    
            // The module is registered only after every mapping above has been added.
            mapper.registerModule(module);
    
            return mapper;
        }
    }
}
