package unnamed;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface PagedContentRepository extends ContentRepository {
    @NonNull
    Observable3<MediaSource> fetchTracksPage(@Nullable String str, @IntRange(from = 0) int i, @IntRange(from = 0) long j);
}
