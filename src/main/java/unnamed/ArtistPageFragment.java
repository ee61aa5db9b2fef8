package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

/**
 * Content page of an artist (opened by an artist link): the artist's name, then its top tracks,
 * loaded with {@link ArtistManager} when the content is set up.
 */
public final class ArtistPageFragment extends ContentFragment {
    @NonNull
    private final String artistId;
    @Nullable
    private TextView titleView;
    @Nullable
    private LinearLayout tracksView;
    @Nullable
    private Disposable loading;

    public ArtistPageFragment(@NonNull ContentArgs args, @NonNull String artistId) {
        super(args, new DisplayItem(AnalyticsConstants.AnalyticsKey.artist, artistId));
        this.artistId = artistId;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView root = new ScrollView(inflater.getContext());
        // The page lies over the tabs: it hides them and takes their taps.
        root.setBackgroundColor(0xFFFFFFFF);
        root.setClickable(true);
        tracksView = new LinearLayout(inflater.getContext());
        tracksView.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(inflater.getContext());
        titleView.setId(R.id.detail_header_title);
        tracksView.addView(titleView);
        root.addView(tracksView);
        return root;
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        final ArtistManager artists = AppServices.getServiceContainer().artistManager;
        loading = Observable.zip(artists.fetchArtist(artistId), artists.fetchTracks(artistId, 10, false),
                new BiFunction<ArtistData, List<OfflineTrack>, Object[]>() {
                    @Override
                    public Object[] apply(ArtistData artist, List<OfflineTrack> tracks) {
                        return new Object[]{artist, tracks};
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object[]>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void accept(Object[] page) {
                        show((ArtistData) page[0], (List<OfflineTrack>) page[1]);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        if (titleView != null) {
                            titleView.setText(FormattedText.of("message.error.network"));
                        }
                    }
                });
    }

    private void show(@NonNull ArtistData artist, @NonNull List<OfflineTrack> tracks) {
        if (titleView == null || tracksView == null) {
            return;
        }
        titleView.setText(artist.getName());
        for (OfflineTrack track : tracks) {
            TextView row = new TextView(tracksView.getContext());
            row.setText(track.getTitle());
            tracksView.addView(row);
        }
    }

    @Override
    protected void onDestroyFragment() {
        ViewRxUtils.dispose(loading);
    }

    @Override
    final DisplayItem getContentItem() {
        return contentLoader.currentData;
    }
}
