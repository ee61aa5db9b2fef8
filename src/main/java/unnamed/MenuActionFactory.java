/*
 * Wraps each library change in an object a context menu can run two ways. execute, from the shared
 * Action base, calls call and logs any exception, so the menu sees no failure. call itself lets
 * the failure through to whoever runs it as a Callable. The call methods hand back what changed:
 * an id, a playlist or show model, or the server's answer for the two playlist removals, which
 * wait on the request with blockingGet. The user follow actions start fetching the user's page and
 * return before the follow is sent.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.concurrent.Callable;

/**
 * The library actions of the context menus: follow or unfollow an album, playlist, artist, talk
 * show or user, delete a playlist, subscribe to an offer. Each one is a {@link MenuAction} (run on
 * the main thread through {@link ItemActions#runAction}) and a Callable (wrapped into an Observable
 * for {@link ObservableMenuAction}).
 */
public final class MenuActionFactory {

    private MenuActionFactory() {
    }

    /** Base of the actions: execute runs call and reports a failure. */
    abstract static class Action implements MenuAction, Callable<Object> {
        /**
         * Checked and unchecked exceptions alike are logged and dropped; an Error still
         * propagates.
         */
        @Override
        public final void execute() {
            try {
                call();
            } catch (Exception e) {
                ErrorReporter.logException(e);
            }
        }
    }

    /** Deletes a playlist of the logged user; blocks until the server answered. */
    public static final class DeletePlaylistAction extends Action {
        @NonNull
        private final String playlistId;
        @NonNull
        private final MusicDataService dataService;

        public DeletePlaylistAction(@NonNull String playlistId, @NonNull MusicDataService dataService) {
            this.playlistId = playlistId;
            this.dataService = dataService;
        }

        @Override
        public Object call() {
            // The local playlist model supplies the owner that the remove request carries.
            final PlaylistViewModel playlist = OfflineCallbacks.getOrCreate(playlistId);
            // The same removeCallback fills both callback slots. blockingGet holds the calling
            // thread until the request ends, and its answer becomes call's result.
            return dataService.fetchDetails(new RemovePlaylistParams(playlistId, playlist.owner,
                    OfflineCallbacks.removeCallback, OfflineCallbacks.removeCallback)).blockingGet();
        }
    }

    /** Removes another user's playlist from the logged user's favourites; blocks until done. */
    public static final class RemoveFriendPlaylistAction extends Action {
        @NonNull
        private final PlaylistViewModel playlist;
        @NonNull
        private final MusicDataService dataService;

        public RemoveFriendPlaylistAction(@NonNull PlaylistViewModel playlist, @NonNull MusicDataService dataService) {
            this.playlist = playlist;
            this.dataService = dataService;
        }

        @Override
        public Object call() {
            // The request names the current user and filters by the current account; the call
            // waits for its answer.
            return dataService.fetchTitle(new RemoveFromFavoritesParams(playlist.getItemId(),
                    SessionManager2.getCurrentUserId(), OfflineCallbacks.removeCallback,
                    ContentFilters.currentAccountFilter())).blockingGet();
        }
    }

    public static final class FollowAlbumAction extends Action {
        private final LibraryAlbumController controller;
        private final String albumId;

        public FollowAlbumAction(@NonNull LibraryAlbumController controller, @NonNull String albumId) {
            this.controller = controller;
            this.albumId = albumId;
        }

        @Override
        public Object call() {
            // A new session is made for each call, and the album id is handed back as the result.
            controller.addAlbum(SessionManager2.createSession(), albumId);
            return albumId;
        }
    }

    public static final class UnfollowAlbumAction extends Action {
        private final LibraryAlbumController controller;
        private final String albumId;

        public UnfollowAlbumAction(@NonNull LibraryAlbumController controller, @NonNull String albumId) {
            this.controller = controller;
            this.albumId = albumId;
        }

        @Override
        public Object call() {
            // Same shape as the follow, with removeAlbum.
            controller.removeAlbum(SessionManager2.createSession(), albumId);
            return albumId;
        }
    }

    /** Adds another user's playlist to the logged user's favourites. */
    public static final class FollowPlaylistAction extends Action {
        private final PlaylistLibraryController controller;
        private final PlaylistViewModel playlist;

        public FollowPlaylistAction(@NonNull PlaylistLibraryController controller, @NonNull PlaylistViewModel playlist) {
            this.controller = controller;
            this.playlist = playlist;
        }

        @Override
        public Object call() {
            // The playlist's item id goes to the controller, while the whole model is returned.
            controller.addPlaylist(SessionManager2.createSession(), playlist.getItemId());
            return playlist;
        }
    }

    public static final class FollowArtistAction extends Action {
        private final ArtistManager manager;
        private final String artistId;

        public FollowArtistAction(@NonNull ArtistManager manager, @NonNull String artistId) {
            this.manager = manager;
            this.artistId = artistId;
        }

        @Override
        public Object call() {
            // Returns the artist id once the manager has been asked.
            manager.addToFavourites(artistId);
            return artistId;
        }
    }

    /** Removes an artist from the favourites (the manager asks for confirmation first). */
    public static final class UnfollowArtistAction extends Action {
        private final ArtistManager manager;
        private final String artistId;

        public UnfollowArtistAction(@NonNull ArtistManager manager, @NonNull String artistId) {
            this.manager = manager;
            this.artistId = artistId;
        }

        @Override
        public Object call() {
            manager.removeFromFavourites(artistId);
            return artistId;
        }
    }

    public static final class FollowTalkShowAction extends Action {
        private final FavoriteTalkShowController controller;
        private final Show show;

        public FollowTalkShowAction(@NonNull FavoriteTalkShowController controller, @NonNull Show show) {
            this.controller = controller;
            this.show = show;
        }

        @Override
        public Object call() {
            // The show model itself is both the argument and the result.
            controller.addFavorite(show);
            return show;
        }
    }

    public static final class UnfollowTalkShowAction extends Action {
        private final FavoriteTalkShowController controller;
        private final Show show;

        public UnfollowTalkShowAction(@NonNull FavoriteTalkShowController controller, @NonNull Show show) {
            this.controller = controller;
            this.show = show;
        }

        @Override
        public Object call() {
            // Mirror of the follow: the show is removed and returned.
            controller.removeFavorite(show);
            return show;
        }
    }

    /** Follows or unfollows a user: the user's page is fetched for the model the request needs. */
    static class UserFollowAction extends Action {
        private final QueueManager profiles;
        private final String userId;
        private final boolean follow;

        /**
         * follow picks which request is sent once the user's page arrives.
         */
        UserFollowAction(@NonNull QueueManager profiles, @NonNull String userId, boolean follow) {
            this.profiles = profiles;
            this.userId = userId;
            this.follow = follow;
        }

        @Override
        public Object call() {
            // Only the first user page is used. The call returns the user id right away, before
            // the page arrives and before the follow or unfollow goes out.
            profiles.fetchUserPage(userId).firstElement().subscribe(new Consumer<UserProfileModel>() {
                @Override
                public void accept(UserProfileModel user) {
                    if (follow) {
                        profiles.follow(user);
                    } else {
                        profiles.unfollow(user);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable error) {
                    // A failed page fetch is logged and no follow request is made.
                    ErrorReporter.logException(error);
                }
            });
            return userId;
        }
    }

    public static final class FollowUserAction extends UserFollowAction {
        public FollowUserAction(@NonNull QueueManager profiles, @NonNull String userId) {
            // Passes true, so the fetched user is followed.
            super(profiles, userId, true);
        }
    }

    public static final class UnfollowUserAction extends UserFollowAction {
        public UnfollowUserAction(@NonNull QueueManager profiles, @NonNull String userId) {
            // Passes false, so the fetched user is unfollowed.
            super(profiles, userId, false);
        }
    }

    /** Asks the server for the offer's data, which leads to its subscription screen. */
    public static final class SubscribeOfferAction extends Action {
        private final OfferDataManager offers;
        private final String offerId;

        public SubscribeOfferAction(@NonNull OfferDataManager offers, @NonNull String offerId) {
            this.offers = offers;
            this.offerId = offerId;
        }

        @Override
        public Object call() {
            // The offer id is the result, returned once requestOfferData returns.
            offers.requestOfferData(offerId);
            return offerId;
        }
    }
}
