package unnamed;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public interface TrackListRepository extends ListRepository {
    @NonNull
    List<MediaSource> fetchTrackPage(@NonNull String str, @Nullable String str2, @IntRange(from = 0) int i, @IntRange(from = 0) long j);

    @NonNull
    List<MediaSource> searchTracks(@NonNull String str, @NonNull String str2, @NonNull String str3, @Nullable String str4);
}
