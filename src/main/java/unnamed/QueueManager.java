/*
 * Builds profile-related API requests, each with its own cache policy, and either returns them as
 * RxJava Observables mapped through a converter or sends them through the inherited guard sender
 * with a callback. Each BaseCallback subclass fans a result or error out to every registered
 * ProfileListener through forEachListener, so a listener must be added with addListener to hear
 * about a send. loadData is the batch entry point: one bitmask picks which requests go out, and
 * its top bit switches all of them from cached reads to network reads. follow, unfollow and
 * toggleFollow post or delete a follow link and report back through FollowToggleCallback.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.garlemex.core.api.sponge.IndexOfflineSearchService;
import com.garlemex.core.sponge.exceptions.SpongeExceptions;

import deezer.android.app.DZMidlet;

import java.util.Collections;
import java.util.List;

/**
 * Builds profile requests. Results either come back as Observable streams or go through guard,
 * with callbacks that fan out to every registered ProfileListener.
 */
public final class QueueManager extends WeakListenerRegistry implements SearchApi
{
    /**
     * Passes both collaborators to WeakListenerRegistry. The config, dispatcher and guard fields
     * used throughout are not declared in this class, so they are inherited from it.
     */
    public QueueManager(@NonNull ParserComponents parserComponents, MediaInfo2 mediaInfo) {
        super(parserComponents, mediaInfo);
    }

    /**
     * Builds the follow endpoint path; for example userId "42" and type "99" give "/42/follow/99".
     * follow and unfollow pass the target's title as type.
     */
    private static String followPath(@NonNull String userId, @NonNull String type) {
        return "/" + userId + "/follow/" + type;
    }

    /**
     * Requests one page of the users that userId follows. When the session token equals userId,
     * the request gets false as its last argument and the decodingAdapter converter; otherwise it
     * gets true and plainAdapter. fetchPagedResult and loadData bit 32 share it, each supplying
     * its own offset, size and policy.
     */
    @NonNull
    private ApiRequest<UserCursor> buildFollowingRequest(String userId, int offset, int size, CachePolicy policy) {
        final ConverterFactory factory = config.resolver;
        final String sessionToken = SessionManager2.getSessionToken();
        final boolean isCurrentUser = TextUtils.equals(sessionToken, userId);

        final GetFollowingRequest request = new GetFollowingRequest(dispatcher, userId, offset, size, !isCurrentUser);
        final Converter converter = isCurrentUser ? factory.decodingAdapter() : factory.plainAdapter();

        RequestBuilder listener =  RequestBuilder.ofLegacy(request, converter);
        listener.cachePolicy = policy;

        return listener.build();
    }

    /**
     * Fetches the user page with the fixed flag value 7. cached true reads through
     * CachePolicy.cached(), and false forces networkOnly(). loadData bit 1 passes !refresh, and
     * fetchUserPage passes true.
     */
    @NonNull
    private ApiRequest<UserResult> buildUserPageRequest(String userId, boolean cached) {
        final ConverterFactory factory = config.resolver;
        final UserPageRequest request = new UserPageRequest(dispatcher, userId, 7);
        final RequestBuilder listener = RequestBuilder.ofLegacy(request, factory.dataAdapter(userId));

        listener.cachePolicy = cached ? CachePolicy.cached() : CachePolicy.networkOnly();

        return listener.build();
    }

    /**
     * Requests the favorite albums of userId. The converter comes from profileAdapter, which is
     * also told whether the session token equals userId. loadData bit 8 uses it with cached set to
     * !refresh.
     */
    @NonNull
    public final ApiRequest<AlbumForUserCursorWrapper> buildAlbumFavoritesRequest(String userId, boolean cached) {
        final ConverterFactory factory = config.resolver;
        final String sessionToken = SessionManager2.getSessionToken();
        final boolean isCurrentUser = TextUtils.equals(sessionToken, userId);

        final AlbumFavoritesRequest request = new AlbumFavoritesRequest(dispatcher, userId);
        final Converter converter = factory.profileAdapter(userId, isCurrentUser);
        final RequestBuilder listener = RequestBuilder.ofLegacy(request, converter);

        listener.cachePolicy = cached ? CachePolicy.cached() : CachePolicy.networkOnly();

        return listener.build();
    }

    /**
     * Uses the same request type as the user page, but the caller picks the flag set: full gives
     * 262143 and otherwise 131071. cached chooses cached() or networkOnly(), as in
     * buildUserPageRequest.
     */
    @NonNull
    public final ApiRequest<UserResult> buildPlaylistsRequest(String userId, boolean cached, boolean full) {
        // the full request asks for one more flag bit than the short one
        int flags = 262143;
        if (!full) {
            flags = 131071;
        }
        final UserPageRequest request = new UserPageRequest(dispatcher, userId, flags);
        final ConverterFactory factory = config.resolver;
        // Parsed like the user page (buildUserPageRequest); only the flags differ.
        final RequestBuilder listener = RequestBuilder.ofLegacy(request, factory.dataAdapter(userId));

        listener.cachePolicy = cached ? CachePolicy.cached() : CachePolicy.networkOnly();

        return listener.build();
    }

    /**
     * Observable form of the following list. The request from buildFollowingRequest runs on
     * apiClient, and each result is mapped to a PositionedList by the paged UserProfileConverter.
     */
    @Override
    @NonNull
    public final Observable<PositionedList<UserProfileModel>> fetchPagedResult(@NonNull String param, int offset, int size, @NonNull CachePolicy policy) {
        final RequestExecutor executor = config.apiClient;
        final ApiRequest<UserCursor> request = buildFollowingRequest(param, offset, size, policy);
        return executor.execute(request).map(ResultConverters.toFunction(new UserProfileConverter().toPagedConverter()));
    }

    /**
     * Observable form of the track lists that loadData requests for bits 2 and 4. Type 2 fetches
     * chart songs and type 4 the listening history. Both are parsed with stringAdapter(mainItemId)
     * and mapped to a List<OfflineTrack>.
     */
    @Override
    @NonNull
    public final Observable<List<OfflineTrack>> fetchItemList(@NonNull String mainItemId, int type, @NonNull CachePolicy policy) {
        RequestExecutor executor = config.apiClient;
        SpongeRequest request;

        // based on the value of "type", requests different types of data
        switch (type) {
            case 2:
                request = new UserChartSongsRequest(dispatcher, mainItemId);
                break;

            case 4:
                request = new SongsHistoryRequest(dispatcher, mainItemId);
                break;

            default:
                // Any other type is logged and answered with an Observable that emits an empty
                // list, so callers see no error; for example, type 8 yields [].
                Log.wtf("CommunityManager", "Calling getTracksRX with invalid type " + type);
                return Observable.just(Collections.<OfflineTrack>emptyList());
        }

        ConverterFactory factory = config.resolver;
        Converter converter = factory.stringAdapter(mainItemId);

        RequestBuilder listener = RequestBuilder.ofLegacy(request, converter);
        listener.cachePolicy = policy;

        ApiRequest call = listener.build();
        Observable response = executor.execute(call);
        Observable result = response.map(ResultConverters.toFunction(new TrackConverter().toListConverter()));

        return result;
    }

    /**
     * Registers a ProfileListener so that BaseCallback subclasses reach it through
     * forEachListener; removeListener undoes this.
     */
    public final void addListener(ProfileListener listener) {
        super.addListener(listener);
    }

    /**
     * Follows the given profile. Its title serves as the target id both in FollowFriendRequest and
     * in the URL path, and the session from createSession supplies the acting user.
     */
    public final void follow(UserProfileModel album) {
        String albumId = album.getTitle();
        UserLogged currentUser = SessionManager2.createSession();

        FollowFriendRequest request = new FollowFriendRequest(dispatcher, albumId, currentUser);
        ConverterFactory converter = config.resolver;
        // wrapWith pairs a FollowUserConverter with a UserLinkErrorHandler for the same id. The
        // true flag marks this call as a follow; unfollow passes false.
        Converter combined = converter.wrapWith(
                new FollowUserConverter(converter.dependencies, converter.dependencies.dataStore, albumId, true),
                new UserLinkErrorHandler(converter.dependencies.dataStore, albumId, true)
        );
        RequestBuilder post = RequestBuilder.ofLegacy(request, combined);
        // The URL combines the acting user with the target; for example, current user "5"
        // following "9" gives "/5/follow/9".
        post.customUrl = QueueManager.followPath(currentUser.userId, albumId);
        post.cachePolicy = CachePolicy.noCache();

        // The callback is keyed on the session token and carries the model, so listeners get
        // onFollowed or onFollowFailed.
        guard.send(post.build(), new UserProfileConverter(),
                new FollowToggleCallback(SessionManager2.getSessionToken(), album, true), null);
    }

    /**
     * Callback form of fetchRecentlyPlayed. It builds the same UserPageRequest with flag 131072,
     * namedAdapter, the cached policy and the /user/<id>/recently_played URL, but the parsed list
     * goes to RecentlyPlayedCallback instead of an Observable. Keep the two methods in step.
     */
    public final void loadRecentlyPlayed(String userId) {
        UserPageRequest request = new UserPageRequest(this.dispatcher, userId, 131072);

        ParserComponents config = this.config;
        RequestSender guard_sender = this.guard;
        ConverterFactory factory = config.resolver;
        Converter converter = factory.namedAdapter(userId);

        RequestBuilder listener = RequestBuilder.ofLegacy(request, converter);
        listener.cachePolicy = CachePolicy.cached();
        listener.customUrl = "/user/" + userId + "/recently_played";

        ApiRequest request_obj = listener.build();

        ItemListConverter recentlyPlayedConverter = new ItemListConverter(config.mapperProvider);
        RecentlyPlayedCallback callback = new RecentlyPlayedCallback(userId);

        guard_sender.send(request_obj, recentlyPlayedConverter, callback, null);
    }

    /**
     * Sends one request for each set bit of mask with value 1 up to 256, and each request reports
     * through its own callback. Bit 0x80000000 is not a request: it turns cached reads into
     * network reads for every selected request. Set bits between 256 and it are never visited. For
     * example, mask 0x80000005 sets refresh and sends the user page (1) and the song history (4),
     * both with network policies.
     */
    public final void loadData(String userId, int mask) {
        // A zero mask selects nothing, so the method returns before any work.
        if(mask == 0) return;
        // the highest bit asks to bypass the cache
        final boolean refresh = (mask & 0x80000000) == 0x80000000;
        for(int i = 1; i <= 256; i <<= 1) { // for every power of 2

            if((i & mask) != 0) { // if bit i is set in mask
                final ConverterFactory factory = config.resolver;
                // The build methods compare the session token, but here isCurrentUser compares the
                // account's userId. The lookup is repeated for each set bit.
                final AccountInfo account = SessionManager2.getAccount();
                final boolean isCurrentUser = TextUtils.equals(account.userId, userId);
                switch(i) {
                    case 1: {
                        RequestSender sender = guard;
                        UserPageConverter converter = new UserPageConverter(userId, isCurrentUser, config.mapperProvider);

                        // Inside buildUserPageRequest, !refresh maps to cached() and refresh maps
                        // to networkOnly().
                        sender.send(buildUserPageRequest(userId, !refresh), converter, new UserPageCallback(userId), null);
                        break;
                    }

                    case 2: {
                        final UserChartSongsRequest chartSongsRequest = new UserChartSongsRequest(dispatcher, userId);
                        final RequestSender sender = guard;
                        final RequestBuilder builder = RequestBuilder.ofLegacy(chartSongsRequest, factory.stringAdapter(userId));
                        CachePolicy policy = refresh ? CachePolicy.networkOnly() : CachePolicy.cached();

                        builder.cachePolicy = policy;
                        sender.send(builder.build(), new TrackConverter().toListConverter(), new ChartSongsCallback(userId), null);
                        break;
                    }
                    case 4: {
                        final SongsHistoryRequest request = new SongsHistoryRequest(dispatcher, userId);
                        final RequestSender sender = guard;
                        final RequestBuilder builder = RequestBuilder.ofLegacy(request, factory.stringAdapter(userId));
                        CachePolicy policy = refresh ? CachePolicy.networkOnly() : CachePolicy.cached();

                        builder.cachePolicy = policy;
                        sender.send(builder.build(), new TrackConverter().toListConverter(), new SongsHistoryCallback(userId), null);
                        break;
                    }
                    case 8: {
                        final RequestSender sender = guard;
                        // Favorite albums go to FollowersCallback, which calls onAlbumTracks.
                        // Favorite artists (bit 16) go to FollowingCallback and onArtists.
                        sender.send(buildAlbumFavoritesRequest(userId, !refresh), new AlbumForUserMapper().toListConverter(), new FollowersCallback(userId), null);
                        break;
                    }
                    case 16: {
                        final RequestSender sender = guard;
                        sender.send(buildArtistFavoritesRequest(userId, !refresh), new ArtistForUserMapper().toListConverter(), new FollowingCallback(userId), null);
                        break;
                    }
                    case 32: {
                        // Your own profile fetches up to 1000 followed users in one page, and any
                        // other profile 50. For example, someone else's page with mask 32 asks for
                        // offset 0 and size 50.
                        final int limit = TextUtils.equals(account.userId, userId) ? 1000 : 50;
                        final RequestSender sender = guard;
                        // This case alone uses CachePolicy.refresh() instead of networkOnly() when
                        // refresh is set.
                        final CachePolicy policy = refresh ? CachePolicy.refresh() : CachePolicy.cached();
                        sender.send(buildFollowingRequest(userId, 0, limit, policy), new UserProfileConverter().toPagedConverter(), new ItemListCallback(userId), null);
                        break;
                    }
                    case 64: {
                        // Followers are always fetched from offset 0 with 50 entries and parsed
                        // with plainAdapter, whoever the user is.
                        final GetFollowersRequest getFollowers = new GetFollowersRequest(dispatcher, userId, 0, 50);
                        final RequestSender sender = guard;
                        final RequestBuilder builder = RequestBuilder.ofLegacy(getFollowers, factory.plainAdapter());
                        CachePolicy policy = refresh ? CachePolicy.networkOnly() : CachePolicy.cached();
                        builder.cachePolicy = policy;
                        sender.send(builder.build(), new UserProfileConverter().toPagedConverter(), new FollowersListCallback(userId), null);
                        break;
                    }
                    case 128: {
                        final GetFriendListRequest friendListRequest = new GetFriendListRequest(dispatcher, userId);
                        final RequestSender sender = guard;
                        // Your own friend list uses decodingAdapter and any other uses
                        // plainAdapter, as in buildFollowingRequest.
                        final Converter converter = isCurrentUser ? factory.decodingAdapter() : factory.plainAdapter();
                        final RequestBuilder builder = RequestBuilder.ofLegacy(friendListRequest, converter);
                        CachePolicy policy = refresh ? CachePolicy.networkOnly() : CachePolicy.cached();

                        builder.cachePolicy = policy;
                        sender.send(builder.build(), new UserProfileConverter().toPagedConverter(), new FriendListCallback(userId), null);
                        break;
                    }
                    case 256: {
                        // Asks for up to 1000 favorite playlists from offset 0. EmptyCallback
                        // ignores both outcomes, so no listener hears of the result.
                        final GetFavoritePlaylistsRequest favoritePlaylistsRequest = new GetFavoritePlaylistsRequest(dispatcher, userId, 0, 1000);
                        final RequestSender sender = guard;
                        final RequestBuilder builder = RequestBuilder.ofLegacy(favoritePlaylistsRequest, factory.keyedAdapter(userId, isCurrentUser));
                        CachePolicy policy = refresh ? CachePolicy.networkOnly() : CachePolicy.cached();

                        builder.cachePolicy = policy;
                        sender.send(builder.build(), (SimpleConverter) new PlaylistConverter().toListConverter(), new EmptyCallback(userId), null);
                        break;
                    }
                    default:
                        throw new IllegalStateException(String.format("Cannot build unknown request for type %X. Sorry.", Integer.valueOf(i)));
                }

                // Clears the handled bit from the local mask. The loop bound, not mask, decides
                // when the walk ends.
                mask ^= i;
            }
        }
    }

    /**
     * Public counterpart of loadData bit 64, with caller-chosen offset, size and policy. It always
     * uses plainAdapter.
     */
    @NonNull
    public final ApiRequest<UserCursor> buildFollowersRequest(String userId, int offset, int size, CachePolicy policy) {
        final GetFollowersRequest request = new GetFollowersRequest(dispatcher, userId, offset, size);
        final RequestBuilder listener = RequestBuilder.ofLegacy(request, config.resolver.plainAdapter());
        listener.cachePolicy = policy;

        return listener.build();
    }

    /**
     * Requests favorite artists. The converter comes from optionAdapter, which gets the
     * session-token check, and cached picks cached() or networkOnly(). loadData bit 16 uses it.
     */
    @NonNull
    public final ApiRequest<ArtistForUserCursorWrapper> buildArtistFavoritesRequest(String userId, boolean cached) {
        final ConverterFactory factory = config.resolver;
        final String sessionToken = SessionManager2.getSessionToken();
        final boolean isCurrentUser = TextUtils.equals(sessionToken, userId);

        final Converter converter = factory.optionAdapter(userId, isCurrentUser);
        final ArtistFavoritesRequest request = new ArtistFavoritesRequest(dispatcher, userId);
        final RequestBuilder listener = RequestBuilder.ofLegacy(request, converter);

        listener.cachePolicy = cached ? CachePolicy.cached() : CachePolicy.networkOnly();

        return listener.build();
    }

    /**
     * Always reads through the cache and emits the list parsed by ItemListConverter. It builds the
     * same request as loadRecentlyPlayed, so changes must go into both.
     */
    public final Observable<List<TimestampedEntry<TypedEntity>>> fetchRecentlyPlayed(String userId) {
        ParserComponents components = this.config;
        RequestExecutor executor = components.apiClient;

        ConverterFactory factory = this.config.resolver;
        UserPageRequest request = new UserPageRequest(this.dispatcher, userId, 131072);
        Converter converter = factory.namedAdapter(userId);

        RequestBuilder listener = RequestBuilder.ofLegacy(request, converter);
        listener.cachePolicy = CachePolicy.cached();
        listener.customUrl = "/user/" + userId + "/recently_played";

        ApiRequest request_obj = listener.build();

        Observable response = executor.execute(request_obj);
        Observable result = response.map(ResultConverters.toFunction(new ItemListConverter(components.mapperProvider)));

        return result;
    }

    /**
     * Counterpart of addListener for the same ProfileListener.
     */
    public final void removeListener(ProfileListener listener) {
        super.removeListener(listener);
    }

    /**
     * Mirror of follow. It sends UnfollowFriendRequest on the same /<currentUser>/follow/<title>
     * path, passes false to the converter and the error handler, and FollowToggleCallback reports
     * onUnfollowed or onUnfollowFailed.
     */
    public final void unfollow(UserProfileModel album) {
        String albumId = album.getTitle();
        UserLogged currentUser = SessionManager2.createSession();

        UnfollowFriendRequest request = new UnfollowFriendRequest(dispatcher, albumId, currentUser);
        ConverterFactory converter = config.resolver;
        Converter combined = converter.wrapWith(
                new FollowUserConverter(converter.dependencies, converter.dependencies.dataStore, albumId, false),
                new UserLinkErrorHandler(converter.dependencies.dataStore, albumId, false)
        );
        RequestBuilder delete = RequestBuilder.ofLegacy(request, combined);
        delete.customUrl = QueueManager.followPath(currentUser.userId, albumId);
        delete.cachePolicy = CachePolicy.noCache();

        guard.send(delete.build(), new UserProfileConverter(),
                new FollowToggleCallback(SessionManager2.getSessionToken(), album, false), null);
    }

    /**
     * Fetches the cached user page and moves to the executor's scheduler. It keeps only the user
     * field of the UserResult and converts that to a UserProfileModel.
     */
    public final Observable<UserProfileModel> fetchUserPage(String userId) {
        RequestExecutor executor = config.apiClient;
        ApiRequest request = buildUserPageRequest(userId, true);
        Observable response = executor.execute(request).observeOn(executor.scheduler).map(new Function() {
            @Override
            public final Object apply(Object o) {
                UserResult arg = (UserResult)o;
                return arg.user;
            }
        });
        return response.map(ResultConverters.toFunction(new UserProfileConverter()));
    }

    /**
     * The choice rests only on the model's isPlayable flag: true is treated as already followed,
     * so the call unfollows; false follows.
     */
    public final void toggleFollow(final UserProfileModel album) {
        if(album.isPlayable()) {
            unfollow(album);
            return;
        }
        follow(album);
    }

    /**
     * Receives favorite albums from loadData bit 8. Success calls onAlbumTracks and failure calls
     * onFollowersError.
     */
    final class FollowersCallback extends BaseCallback<List<OfflineAlbum>> {
        public FollowersCallback(String userId) {
            super(userId);
        }

        @Override
        protected final void handleFailure(@NonNull ProfileListener listener, String userId, SpongeResult spongeResult) {
            listener.onFollowersError();
        }

        @Override
        protected final void handleSuccess(@NonNull ProfileListener listener, String userId, List<OfflineAlbum> list) {
            listener.onAlbumTracks(list);
        }
    }

    /**
     * Receives favorite artists from loadData bit 16. Success calls onArtists and failure calls
     * onFollowingError.
     */
    final class FollowingCallback extends BaseCallback<List<ArtistData>> {
        public FollowingCallback(String userId) {
            super(userId);
        }

        @Override
        protected final void handleFailure(@NonNull ProfileListener listener, String userId, SpongeResult spongeResult) {
            listener.onFollowingError();
        }

        @Override
        protected final void handleSuccess(@NonNull ProfileListener listener, String userId, List<ArtistData> list) {
            listener.onArtists(list);
        }
    }

    /**
     * Turns a request outcome into one call per registered ProfileListener; subclasses only choose
     * which listener method to call. key is the userId or session token given at construction, and
     * every handler receives it.
     */
    abstract class BaseCallback<T> implements RequestResultCallback<T> {
        protected final String key;
        boolean cancelled;
        boolean noData;

        public BaseCallback(String requestKey) {
            // Delegates to the private constructor; the byte argument only selects that overload.
            this(requestKey, (byte) 0);
        }

        private BaseCallback(String requestKey, byte marker) {
            this.cancelled = false;
            this.noData = false;
            this.key = requestKey;
            this.noData = false;
        }

        protected abstract void handleFailure(ProfileListener listener, String requestKey, SpongeResult result);

        protected abstract void handleSuccess(ProfileListener listener, String requestKey, T t);

        /**
         * Converts the exceptions to one ApiError, cast to SpongeResult, before fanning out, so
         * every listener receives the same error object.
         */
        public final void onError(@NonNull SpongeExceptions exceptions) {
            final ApiError error = ApiError.fromSpongeExceptions(exceptions);
            forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener listener) {
                    handleFailure((ProfileListener)listener, key, (SpongeResult) error);
                }
            });
        }

        /**
         * Every registered listener gets the same result object through handleSuccess.
         */
        public final void onSuccess(@NonNull final T result) {
            forEachListener(new WeakListenerRegistry.ListenerAction() {
                @Override
                public final void apply(Listener listener) {
                    handleSuccess((ProfileListener)listener, key, result);
                }
            });
        }

        /**
         * Events 1 and 4 mark the callback cancelled; any other value leaves it unchanged.
         */
        public void onEvent(int event) {
            switch (event) {
                case 1:
                case 4:
                    this.cancelled = true;
                    break;
            }
        }
    }

    /**
     * Used for favorite playlists (loadData bit 256). Both handlers are empty, so listeners see
     * neither success nor failure.
     */
    final class EmptyCallback extends BaseCallback<Object> {
        public EmptyCallback(String userId) {
            super(userId);
        }

        @Override
        protected final void handleFailure(@NonNull ProfileListener listener, String userId, SpongeResult spongeResult) {
        }

        @Override
        protected final void handleSuccess(@NonNull ProfileListener listener, String userId, Object result) {
        }
    }

    /**
     * Reports a follow or an unfollow. The target title is read once at construction and is what
     * failure handlers receive; success handlers get the converted model.
     */
    final class FollowToggleCallback extends BaseCallback<UserProfileModel> {
        private final UserProfileModel album;
        private String name;
        private boolean follow;

        public FollowToggleCallback(String sessionToken, UserProfileModel targetAlbum, boolean isFollow) {
            super(sessionToken);
            this.album = targetAlbum;
            this.name = targetAlbum.getTitle();
            this.follow = isFollow;
        }

        @Override
        protected final void handleFailure(@NonNull ProfileListener listener, String sessionToken, SpongeResult spongeResult) {
            if (this.follow) {
                listener.onFollowFailed(this.name, spongeResult);
                return;
            }
            listener.onUnfollowFailed(this.name, spongeResult);
        }

        @Override
        protected final void handleSuccess(@NonNull ProfileListener listener, String sessionToken, UserProfileModel model) {
            if (this.follow) {
                listener.onFollowed(model);
                // After a successful follow, starts the offline search index service with the
                // followed model; an unfollow does not.
                IndexOfflineSearchService.start(DZMidlet.instance, this.album);
                return;
            }
            listener.onUnfollowed(model);
        }
    }

    /**
     * Used for loadData bit 64. Success calls onItems with the page, or onNoItems when noData is
     * true; errors go to onItemsError.
     */
    final class FollowersListCallback extends BaseCallback<PositionedList<UserProfileModel>> {
        public FollowersListCallback(String userId) {
            super(userId);
        }

        @Override
        protected final void handleFailure(@NonNull ProfileListener listener, String userId, SpongeResult spongeResult) {
            listener.onItemsError(userId, spongeResult);
        }

        @Override
        protected final void handleSuccess(@NonNull ProfileListener listener, String userId, PositionedList<UserProfileModel> positionedList) {
            if (!super.noData) {
                listener.onItems(userId, positionedList);
                return;
            }
            listener.onNoItems();
        }
    }

    /**
     * Used for loadData bit 32. Success calls onAlbums with the page, or onNoAlbums when noData is
     * true; errors go to onAlbumsError.
     */
    final class ItemListCallback extends BaseCallback<PositionedList<UserProfileModel>> {
        public ItemListCallback(String userId) {
            super(userId);
        }

        @Override
        protected final void handleFailure(@NonNull ProfileListener listener, String userId, SpongeResult spongeResult) {
            listener.onAlbumsError(userId, spongeResult);
        }

        @Override
        protected final void handleSuccess(@NonNull ProfileListener listener, String userId, PositionedList<UserProfileModel> positionedList) {
            if (!super.noData) {
                listener.onAlbums(userId, positionedList);
                return;
            }
            listener.onNoAlbums();
        }
    }

    /**
     * Used for loadData bit 128. Success calls onFriends, and a failure reaches no listener.
     */
    final class FriendListCallback extends BaseCallback<PositionedList<UserProfileModel>> {
        public FriendListCallback(String userId) {
            super(userId);
        }

        @Override
        protected final void handleFailure(@NonNull ProfileListener listener, String userId, SpongeResult spongeResult) {
        }

        @Override
        protected final void handleSuccess(@NonNull ProfileListener listener, String userId, PositionedList<UserProfileModel> positionedList) {
            listener.onFriends(userId, positionedList);
        }
    }

    /**
     * Used for loadData bit 2. The chart songs or their error are reported with the userId key.
     */
    final class ChartSongsCallback extends BaseCallback<List<OfflineTrack>> {
        public ChartSongsCallback(String userId) {
            super(userId);
        }

        @Override
        protected final void handleFailure(@NonNull ProfileListener listener, String userId, SpongeResult spongeResult) {
            listener.onChartSongsError(userId, spongeResult);
        }

        @Override
        protected final void handleSuccess(@NonNull ProfileListener listener, String userId, List<OfflineTrack> list) {
            listener.onChartSongs(userId, list);
        }
    }

    /**
     * Used for loadData bit 4. The song history or its error are reported with the userId key.
     */
    final class SongsHistoryCallback extends BaseCallback<List<OfflineTrack>> {
        public SongsHistoryCallback(String userId) {
            super(userId);
        }

        @Override
        protected final void handleFailure(@NonNull ProfileListener listener, String userId, SpongeResult spongeResult) {
            listener.onSongsHistoryError(userId, spongeResult);
        }

        @Override
        protected final void handleSuccess(@NonNull ProfileListener listener, String userId, List<OfflineTrack> list) {
            listener.onSongsHistory(userId, list);
        }
    }

    /**
     * Used for loadData bit 1. Success calls onUserPage, and a failure reaches no listener.
     */
    final class UserPageCallback extends BaseCallback<UserPage> {
        public UserPageCallback(String userId) {
            super(userId);
        }

        @Override
        protected final void handleFailure(@NonNull ProfileListener listener, String userId, SpongeResult spongeResult) {
        }

        @Override
        protected final void handleSuccess(@NonNull ProfileListener listener, String userId, UserPage userPage) {
            listener.onUserPage(userPage);
        }
    }

    /**
     * Holds one profile page for onUserPage. Every field is final and set once by the constructor,
     * and the list fields are kept as passed in.
     */
    public static final class UserPage {
        public final String userId;
        public final UserProfileModel album;
        public final boolean isCurrentUser;
        public final PositionedList<OfflineAlbum> albums;
        public final PositionedList<PlaylistViewModel> playlists;
        public final List<TimestampedEntry<TypedEntity>> entities;
        public final boolean flagged;
        public final int count;

        public UserPage(String userId, UserProfileModel album, boolean currentUser, PositionedList<OfflineAlbum> albums, PositionedList<PlaylistViewModel> playlists, List<TimestampedEntry<TypedEntity>> entities, boolean flagged, int count) {
            this.userId  = userId;
            this.album = album;
            this.isCurrentUser = currentUser;
            this.albums = albums;
            this.playlists = playlists;
            this.entities = entities;
            this.flagged = flagged;
            this.count = count;
        }
    }

    /**
     * Receives the recently played list from loadRecentlyPlayed. It extends ListenerCallback
     * instead of BaseCallback, so it implements deliver, which calls onRecentlyPlayedEmpty, and
     * deliverTo, which receives the payload.
     */
    final class RecentlyPlayedCallback extends WeakListenerRegistry.ListenerCallback {
        private final String userId;

        public RecentlyPlayedCallback(String profileUserId) {
            super();
            this.userId = profileUserId;
        }

        @Override
        protected final void deliver(@NonNull Listener listener) {
            ((ProfileListener) listener).onRecentlyPlayedEmpty();
        }

        @Override
        protected final void deliverTo(@NonNull Object o, @NonNull Listener listener) {
            // The payload is the timestamped list; listeners get its entities, in order.
            List<TimestampedEntry<TypedEntity>> played = (List<TimestampedEntry<TypedEntity>>) o;
            // Copies item() of each entry in list order, so three entries give a three-element
            // array and an empty list gives an empty EntityList.
            TypedEntity[] entities = new TypedEntity[played.size()];
            for (int i = 0; i < entities.length; i++) {
                entities[i] = played.get(i).item();
            }
            EntityList items = EntityList.fromArray(entities);
            ((ProfileListener) listener).onRecentlyPlayed(items);
        }
    }

}
