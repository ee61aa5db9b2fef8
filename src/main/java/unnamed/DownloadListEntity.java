package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * A list (album or playlist) as the offline download store takes it: its id, its kind, its name
 * and its tracks in order.
 */
public final class DownloadListEntity implements ListEntity {
    @NonNull
    private final String id;
    @NonNull
    private final String type;
    @NonNull
    private final String title;
    @NonNull
    private final List<DownloadTrackEntity> tracks;

    public DownloadListEntity(@NonNull String id, @NonNull String type, @NonNull String title,
                              @NonNull List<DownloadTrackEntity> tracks) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.tracks = tracks;
    }

    /** The entity of a list: an offline album entry is an "album", any other list a "playlist". */
    @NonNull
    public static <T extends PlayableTrack> DownloadListEntity of(@NonNull TracksList<T> list) {
        final List<DownloadTrackEntity> tracks = new ArrayList<>();
        if (list.getTracks() != null) {
            for (T track : list.getTracks()) {
                tracks.add(new DownloadTrackEntity(track));
            }
        }
        return new DownloadListEntity(list.getListId(), list instanceof OfflineAlbumEntry ? "album" : "playlist",
                String.valueOf(list.getName()), tracks);
    }

    @Override
    @NonNull
    public final String getId() {
        return id;
    }

    @Override
    @NonNull
    public final String getType() {
        return type;
    }

    @NonNull
    public final String getTitle() {
        return title;
    }

    @NonNull
    public final List<DownloadTrackEntity> getTracks() {
        return tracks;
    }
}
