/*
 * Lists the user's playlists and adds a set of tracks either to the playlist tapped or to a new
 * one named in a dialog. trackIds yields the ids depending on section: the link's own
 * comma-separated list, or the tracks of the named album or playlist, loaded asynchronously.
 * setupContent obtains the playlist service and starts the page load, and both row taps and
 * playlist creation rely on that service being set. On success the page pops itself off the back
 * stack, and creation also opens the new playlist's page. A failure shows a network error toast,
 * and the page stays.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import deezer.android.app.DZMidlet;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

/**
 * Page of an add-to-playlist link (".../addtoplaylist/<track ids, comma separated>", or
 * ".../addtoplaylist/<id>/album" and ".../<id>/playlist" for all tracks of an album or playlist):
 * the row that creates a playlist with the tracks ({@link UserCoverBinder}), then the user's
 * playlists, a tap on one adding the tracks to it (menu entry 14). Either way the page then leaves.
 */
public final class AddToPlaylistPageFragment extends ListPageFragment<List<Playlist>> implements PlaylistCreationListener {
    /**
     * Holds either comma-separated track ids or a single album or playlist id, as section says.
     */
    @NonNull
    private final String contentId;
    /** "album" or "playlist" when the id is one, else null (track ids). */
    @Nullable
    private final String section;
    /**
     * Set in setupContent; the playlist branch of trackIds and create both call it.
     */
    private MusicDataService playlists;

    public AddToPlaylistPageFragment(@NonNull ContentArgs args, @NonNull String contentId, @Nullable String section) {
        super(args, null);
        this.contentId = contentId;
        this.section = section;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The creation row reuses UserCoverBinder's holder. The cast requires that holder's item
        // view to be a LinearLayout, so that the label can be appended.
        LinearLayout creation = (LinearLayout) new UserCoverBinder(this).createViewHolder(inflater, rowsView).itemView;
        TextView label = new TextView(inflater.getContext());
        label.setText(FormattedText.of("action.playlist.create"));
        creation.addView(label);
        rowsView.addView(creation);
        return root;
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        playlists = DaggerAppComponent.builder()
                .setAppContext(DZMidlet.from(getContext()).applicationComponent).build().getPreferences();
        // The wrapper's getAll is copied into a new ArrayList, which is the page type that the
        // rows and row taps read.
        load(playlists.fetchPage(new PageParams(SessionManager2.createSession(), 0, 1000, false))
                .map(new Function<PlaylistForUserWrapper, List<Playlist>>() {
                    @Override
                    public List<Playlist> apply(PlaylistForUserWrapper page) {
                        return new ArrayList<Playlist>(page.getAll());
                    }
                }));
    }

    @Override
    CharSequence titleOf(@NonNull List<Playlist> page) {
        // The title is the same for every page; the playlists are not read.
        return FormattedText.of("action.addtoplaylist");
    }

    @Override
    @NonNull
    List<String> rowsOf(@NonNull List<Playlist> page) {
        // There is one row per playlist, in page order, so a row index is also the playlist's
        // index in the page, which onRowClicked relies on.
        List<String> rows = new ArrayList<>();
        for (Playlist playlist : page) {
            // Playlist keeps its title under getDescription (see there).
            rows.add(playlist.getDescription());
        }
        return rows;
    }

    /** The ids of the tracks to add: the link's own, or those of the album or playlist it names. */
    private io.reactivex.Single<List<String>> trackIds() {
        // The constant comes first, so a null section falls through to the track-id case.
        if ("album".equals(section)) {
            return AppServices.getServiceContainer().libraryAlbumController
                    .getAlbumListObservable(SessionManager2.getSessionToken(), contentId, false)
                    .map(new Function<OfflineAlbum, List<String>>() {
                        @Override
                        public List<String> apply(OfflineAlbum album) {
                            List<String> ids = new ArrayList<>();
                            for (OfflineTrack track : album.getTracks()) {
                                ids.add(track.getId());
                            }
                            return ids;
                        }
                    }).firstOrError();
        } else if ("playlist".equals(section)) {
            return playlists.fetchByName(contentId).map(new Function<PlaylistTrackCursorWrapper, List<String>>() {
                @Override
                public List<String> apply(PlaylistTrackCursorWrapper tracks) {
                    List<String> ids = new ArrayList<>();
                    for (Object track : tracks.getAll()) {
                        // Each element of getAll is cast to PlaylistTrack, and its id field is the
                        // track id.
                        ids.add(((PlaylistTrack) track).id);
                    }
                    return ids;
                }
            }).firstOrError();
        }
        // For example, "12,34" gives the ids "12" and "34". Arrays.asList returns a fixed-size
        // list, which is only read here.
        return io.reactivex.Single.just(Arrays.asList(contentId.split(",")));
    }

    @Override
    void onRowClicked(@NonNull final List<Playlist> page, final int index) {
        // The host is kept from the tap: the tracks still go to the playlist if the page is left first.
        final BaseActivity host = (BaseActivity) activity;
        // The ids are loaded asynchronously; page and index are captured at the tap, so the
        // playlist chosen cannot change meanwhile.
        trackIds().observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<List<String>>() {
            @Override
            public void accept(List<String> trackIds) {
                for (String trackId : trackIds) {
                    // Each track goes through its own menu entry call on the host, always against
                    // the same tapped playlist.
                    host.onContextMenuEntryClicked(host, new ContextMenuEntry(14,
                            new Object[]{OfflineCallbacks.getOrCreate(page.get(index).id), TrackUtils.getTrackById(trackId)}));
                }
                // getFragmentManager returns null once the fragment is detached, so the pop is
                // skipped for a page already left.
                if (isAdded()) {
                    getFragmentManager().popBackStack();
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                // A failure to load the ids shows this toast, adds nothing, and leaves the page
                // open.
                Dialogs.toast(FormattedText.of("message.error.network"), false);
            }
        });
    }

    /** Asks the new playlist's name; the playlist is made, the tracks added, then its page opens. */
    @Override
    public void onCreatePlaylistClicked() {
        // askName calls back only with non-empty text, so create never gets an empty name.
        askName(getContext(), new Consumer<String>() {
            @Override
            public void accept(String name) {
                create(name);
            }
        });
    }

    /** Asks a new playlist's name and hands on a name that is not empty. */
    static void askName(@NonNull Context context, @NonNull final Consumer<String> created) {
        // The field is read only when OK is pressed.
        final EditText name = new EditText(context);
        new AlertDialog.Builder(context)
                .setTitle(FormattedText.of("action.playlist.create"))
                .setView(name)
                .setNegativeButton(FormattedText.of("action.cancel"), null)
                .setPositiveButton(FormattedText.of("action.ok"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // TextUtils.isEmpty checks only for zero length, so a name of spaces still
                        // creates a playlist.
                        if (!TextUtils.isEmpty(name.getText())) {
                            created.accept(name.getText().toString());
                        }
                    }
                })
                .show();
    }

    private void create(@NonNull final String name) {
        // A do-nothing callback passed three times to CreatePlaylistParams through raw casts; the
        // chain reads the result from the Single instead.
        final Consumer<Object> none = new Consumer<Object>() {
            @Override
            public void accept(Object ignored) {
            }
        };
        // Filled in the first flatMap and read in the second, which runs after it in the same
        // chain.
        final List<PlayableTrack> tracks = new ArrayList<>();
        trackIds()
                .flatMap(new Function<List<String>, io.reactivex.Single<SimpleCacheHandle>>() {
                    @Override
                    public io.reactivex.Single<SimpleCacheHandle> apply(List<String> trackIds) {
                        for (String trackId : trackIds) {
                            tracks.add(TrackUtils.getTrackById(trackId));
                        }
                        return playlists.fetchPicture(new CreatePlaylistParams(SessionManager2.createSession(), name, "", true,
                                null, null, (Consumer) none, (Consumer) none, (Consumer) none));
                    }
                })
                .flatMap(new Function<SimpleCacheHandle, io.reactivex.Single<AddTracksToPlaylistAnswer>>() {
                    @Override
                    public io.reactivex.Single<AddTracksToPlaylistAnswer> apply(SimpleCacheHandle created) {
                        // The created resource is cast to Playlist for its id; the answer's
                        // playlist id is later used to open its page.
                        return playlists.fetchSettings(AddTracksParams.builder()
                                .setPlaylistId(((Playlist) created.resource).id).setTracks(tracks).build());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<AddTracksToPlaylistAnswer>() {
                    @Override
                    public void accept(AddTracksToPlaylistAnswer added) {
                        // A page left in the meantime has nothing to close and opens nothing.
                        if (isAdded()) {
                            getFragmentManager().popBackStack();
                            // Navigation goes through the activity field of the base page, which
                            // is read while the page is still added.
                            DeepLinkNavigator.Builder.from(activity)
                                    .withDeepLink(new PlaylistDeepLink.Builder(added.getPlaylistId()).build()).navigate();
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        // Any failed step of the chain, whether loading ids, creating or adding,
                        // ends here with the same toast, and the later steps do not run.
                        Dialogs.toast(FormattedText.of("message.error.network"), false);
                    }
                });
    }
}
