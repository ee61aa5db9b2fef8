package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import deezer.android.app.DZMidlet;
import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

/**
 * Content page of a playlist (opened by a playlist link): its title, its play button
 * ({@link PlayButtonViewHolder}), then its tracks, loaded with the playlist requests of the app's
 * {@link MusicDataService} when the content is set up.
 */
public final class PlaylistPageFragment extends ListPageFragment<Object[]> implements PlayActionListener, ItemsProvider {
    @NonNull
    private final String playlistId;

    public PlaylistPageFragment(@NonNull ContentArgs args, @NonNull String playlistId) {
        super(args, new DisplayItem(AnalyticsConstants.AnalyticsKey.playlist, playlistId));
        this.playlistId = playlistId;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        final PlayButtonViewHolder play = PlayButtonViewHolder.create(inflater, rowsView, this, this, false);
        play.currentItem = getSource();
        rowsView.addView(play.itemView, 1);
        new PageBannerAd(activity, AdSettingsByType.AdSettingsType.Playlist, playlistId).showIn(rowsView);
        return view;
    }

    /** The play button plays the playlist as the feed plays one: by the licence's rights, else its offer. */
    @Override
    public void onPlayClicked() {
        final Licence licence = SessionManager2.getLicence();
        final OfferTrigger offer = new PlayerController(((OnboardingHost) activity).getPlaybackTarget())
                .playPlaylist(new AlbumCard(null), licence.hasFeature(Licence.Feature.MOD), licence.hasFeature(Licence.Feature.RADIO), OfflineCallbacks.getOrCreate(playlistId));
        if (offer != null) {
            new LimitDialog(activity).show(null, offer);
        }
    }

    @Override
    public DisplayItem getSource() {
        return contentLoader.currentData;
    }

    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        final MusicDataService playlists = DaggerAppComponent.builder()
                .setAppContext(DZMidlet.from(getContext()).applicationComponent).build().getPreferences();
        load(Observable.zip(playlists.fetchByOwner(playlistId), playlists.fetchByName(playlistId),
                new BiFunction<Playlist, PlaylistTrackCursorWrapper, Object[]>() {
                    @Override
                    public Object[] apply(Playlist playlist, PlaylistTrackCursorWrapper tracks) {
                        return new Object[]{playlist, tracks.getAll()};
                    }
                }));
    }

    @Override
    CharSequence titleOf(@NonNull Object[] page) {
        // Playlist keeps its title under getDescription (see there).
        return ((Playlist) page[0]).getDescription();
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    List<String> rowsOf(@NonNull Object[] page) {
        List<String> rows = new ArrayList<>();
        for (PlaylistTrack track : (List<PlaylistTrack>) page[1]) {
            // Track keeps its title under getArtistName.
            rows.add(track.getArtistName());
        }
        return rows;
    }
}
