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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Content page of an album (opened by an album link): its title, then its tracks, loaded with the
 * album page call of {@link LibraryAlbumController} when the content is set up.
 */
public final class AlbumPageFragment extends ContentFragment {
    @NonNull
    private final String albumId;
    @Nullable
    private TextView titleView;
    @Nullable
    private LinearLayout tracksView;
    @Nullable
    private Disposable loading;

    public AlbumPageFragment(@NonNull ContentArgs args, @NonNull String albumId) {
        super(args, new DisplayItem(AnalyticsConstants.AnalyticsKey.album, albumId));
        this.albumId = albumId;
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
        loading = AppServices.getServiceContainer().libraryAlbumController
                .getAlbumListObservable(SessionManager2.getSessionToken(), albumId, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OfflineTrack2>() {
                    @Override
                    public void accept(OfflineTrack2 album) {
                        show(album);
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

    private void show(@NonNull OfflineTrack2 album) {
        if (titleView == null || tracksView == null) {
            return;
        }
        titleView.setText(album.getName());
        for (OfflineTrack track : album.getTracks()) {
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
