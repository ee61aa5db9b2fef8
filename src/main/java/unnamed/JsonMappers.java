/*
 * Builds Jackson ObjectMappers that map the app's model classes to custom deserializers and keeps
 * one shared default instance. Date deserializers are created first and passed into the resource
 * deserializers. Those resource deserializers are then passed into the per-user ones, so one
 * instance can serve both as a top-level mapping and inside a wrapper. Every mapping is collected
 * in a single SimpleModule, which takes effect only when it is registered on the mapper at the
 * end.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

public final class JsonMappers {

    public static final class ObjectMapperFactory {

        /**
         * This is built once, when the class is initialised, from a new mapper. Every caller of
         * getDefaultMapper shares this instance, so it must not be reconfigured per caller.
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
            
            // A non-null mapper is changed in place and the same instance is returned. A caller
            // that passes its own mapper therefore gets the module registered on that object.
            if(null == mapper){
                mapper = new ObjectMapper();
            }
    
            // Do not fail on properties that are marked as ignored.
            mapper.configure(DeserializationFeature.FAIL_ON_IGNORED_PROPERTIES, false);
    
            // DateTime Deserializers
            final SimpleDateDeserializer hourGlassDeser = new SimpleDateDeserializer();
            // Each of the three date deserializers is created once per call and shared by every
            // deserializer that takes it as an argument.
            final DateTimeDeserializer dateTimeDeser = new DateTimeDeserializer();
            final Iso8601DateDeserializer iso8601Deser = new Iso8601DateDeserializer();
    
            // Resource Deserializers
            final PlaylistDeserializer playlistDeser = new PlaylistDeserializer(dateTimeDeser);
            // Album, Artist, Song, Podcast and User take the SimpleDateDeserializer. Playlist and
            // Episode take the DateTimeDeserializer, and notifications take the ISO 8601 one.
            final AlbumDeserializer albumDeser = new AlbumDeserializer(hourGlassDeser);
            final ArtistDeserializer artistDeser = new ArtistDeserializer(hourGlassDeser);
            final SongDeserializer songDeser = new SongDeserializer<>(hourGlassDeser);
            final PagedLiveStreamDeserializer itemDeser = new PagedLiveStreamDeserializer();
            final PodcastDeserializer podcastDeser = new PodcastDeserializer(hourGlassDeser);
            final EpisodeDeserializer episodeDeser = new EpisodeDeserializer(dateTimeDeser);
            final LyricsDeserializer lyricsDeser = new LyricsDeserializer();
            final RadioDeserializer radioDeser = new RadioDeserializer();
            final GenreDeserializer genreDeser = new GenreDeserializer();
            final UserDeserializer userDeser = new UserDeserializer(hourGlassDeser);
            final NotificationDeserializer notificationDeser = new NotificationDeserializer(iso8601Deser);
            final PolymorphicItemDeserializer abstractItemDeser = new PolymorphicItemDeserializer();
            final ItemArrayDeserializer htmlNotificationListDeser = new ItemArrayDeserializer();
            final ListDeserializer listDeser = new ListDeserializer();
            final RawJsonDeserializer rawDeser = new RawJsonDeserializer();
            
            // Model Deserializers
            final FavoriteEntryDeserializer userPlaylistDeser = new FavoriteEntryDeserializer(playlistDeser, dateTimeDeser);
            final DatedSongDeserializer userSongDeser = new DatedSongDeserializer(hourGlassDeser);
            final PayloadSongDeserializer userAlbumSongDeser = new PayloadSongDeserializer(hourGlassDeser);
            final VariationSongDeserializer userSongOnlineDeser = new VariationSongDeserializer(hourGlassDeser);
            final FavoriteAlbumDeserializer userAlbumDeser = new FavoriteAlbumDeserializer(albumDeser, dateTimeDeser);
            final FavoriteArtistDeserializer userArtistDeser = new FavoriteArtistDeserializer(artistDeser, dateTimeDeser);
            final ContributorDeserializer userArtistAlbum = new ContributorDeserializer(artistDeser);
            final PodcastEntryDeserializer userPodcastDeser = new PodcastEntryDeserializer(podcastDeser, dateTimeDeser);
            final RadioEntryDeserializer userRadioDeser = new RadioEntryDeserializer(radioDeser, dateTimeDeser);
            // The mappings added to this module take effect only once it is registered on the
            // mapper.
            final SimpleModule module = new SimpleModule();
    
            // Deserializer mapping between model classes and their deserializers
            module.addDeserializer(Playlist.class, playlistDeser);
            module.addDeserializer(PlaylistForUser.class, userPlaylistDeser);
            module.addDeserializer(Track.class, songDeser);
            module.addDeserializer(UserTrack.class, userSongDeser);
            module.addDeserializer(GroupBase.class, userAlbumSongDeser);
            module.addDeserializer(PlaylistTrack.class, userSongOnlineDeser);
            module.addDeserializer(Album.class, albumDeser);
            module.addDeserializer(AlbumForUser.class, userAlbumDeser);
            module.addDeserializer(Artist.class, artistDeser);
            module.addDeserializer(ArtistForUser.class, userArtistDeser);
            module.addDeserializer(ArtistForAlbum.class, userArtistAlbum);
            module.addDeserializer(User.class, userDeser);
            module.addDeserializer(Podcast.class, podcastDeser);
            module.addDeserializer(PodcastForUser.class, userPodcastDeser);
            module.addDeserializer(Episode.class, episodeDeser);
            module.addDeserializer(Lyrics.class, lyricsDeser);
            module.addDeserializer(ThemeRadio.class, radioDeser);
            module.addDeserializer(ThemeRadioForUser.class, userRadioDeser);
            module.addDeserializer(Genre.class, genreDeser);
            // These deserializers are created inline and are not shared with any other mapping.
            module.addDeserializer(DeviceInfo.class, new DeviceDeserializer(dateTimeDeser));
            module.addDeserializer(StringTriple.class, new CountryDeserializer());
            module.addDeserializer(SectionedListBuilder.class, new GroupedListDeserializer(hourGlassDeser));
            module.addDeserializer(AppNotification.class, notificationDeser);
            module.addDeserializer(TypedEntity.class, abstractItemDeser);
            module.addDeserializer(EntityList.class, htmlNotificationListDeser);
            module.addDeserializer(NonNullItemList.class, listDeser);
            module.addDeserializer(Outcome.class, rawDeser);
            module.addDeserializer(BaseItem.class, itemDeser);
            // Dynamic page and feed content.
            module.addDeserializer(JsonRpcRequest.class, new FeedDeserializer());
            module.addDeserializer(HomeSection.class, new DynamicPageSectionDeserializer());
            module.addDeserializer(DynamicPageItem.class, new FeedItemDeserializer());
            module.addDeserializer(TargetPair.class, new BannerDeserializer());
            module.addDeserializer(SectionEntry.class, new PictureLabelDeserializer());
            module.addDeserializer(KeyValuePair.class, new PageIdsDeserializer());
            module.addDeserializer(ItemRef.class, new ProviderDeserializer());
    
            final BooleanDeserializer booleanDeserializer = new BooleanDeserializer();
            // The primitive boolean type and the Boolean wrapper are separate keys in the module,
            // so each is mapped on its own. Otherwise primitive boolean fields would fall back to
            // Jackson's default handling.
            module.addDeserializer(boolean.class, booleanDeserializer); // Force primitive type also
            module.addDeserializer(Boolean.class, booleanDeserializer);
    
            module.addDeserializer(boolean.class, booleanDeserializer);
    
            // This must come after every addDeserializer call, so the module is complete when it
            // is registered.
            mapper.registerModule(module);
    
            return mapper;
        }
    }
}
