package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Content page of an album (opened by an album link): its title, then its tracks, loaded with the
 * album page call of {@link LibraryAlbumController} when the content is set up.
 */
public final class AlbumPageFragment extends ListPageFragment<OfflineTrack2> {
    @NonNull
    private final String albumId;

    public AlbumPageFragment(@NonNull ContentArgs args, @NonNull String albumId) {
        super(args, new DisplayItem(AnalyticsConstants.AnalyticsKey.album, albumId));
        this.albumId = albumId;
    }

    @Override
    protected void setupContent() {
        super.setupContent();
        load(AppServices.getServiceContainer().libraryAlbumController
                .getAlbumListObservable(SessionManager2.getSessionToken(), albumId, false));
    }

    @Override
    CharSequence titleOf(@NonNull OfflineTrack2 album) {
        return album.getName();
    }

    @Override
    @NonNull
    List<String> rowsOf(@NonNull OfflineTrack2 album) {
        List<String> rows = new ArrayList<>();
        for (OfflineTrack track : album.getTracks()) {
            rows.add(track.getTitle());
        }
        return rows;
    }
}
