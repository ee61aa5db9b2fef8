/*
 * Cuts one page out of a track list, choosing the page that contains the given offset. When the
 * queue source is null it returns an empty list, whatever the input. A list no longer than one
 * page is copied whole.
 */
package unnamed;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class PageSubListTransformer implements SimpleConverter<List<? extends PlayableTrack>, List<PlayableTrack>> {

    private final int offset;
    private final int pageSize;
    @Nullable
    private final AnalyticsConstants queueSource;

    public PageSubListTransformer(int pageSize, int offset, @Nullable AnalyticsConstants queueSource) {
        this.pageSize = pageSize;
        this.offset = offset;
        this.queueSource = queueSource;
    }

    @Override
    public final List<PlayableTrack> convert(List<? extends PlayableTrack> tracks) {
        int totalCount = tracks.size();
        if (this.queueSource == null) {
            return new ArrayList<>(totalCount);
        } else {
            int from = 0;
            int to = totalCount;
            if (totalCount > this.pageSize) {
                // For pageSize 20, offset 45 and 50 tracks: pageIndex is 2, from is 40, and to is
                // 60 clamped to 50, giving 10 tracks. An offset of -45 gives the same page through
                // abs. A pageSize of zero with a non-empty list throws ArithmeticException.
                int pageIndex = Math.abs(this.offset / this.pageSize);
                from = pageIndex * this.pageSize;
                to = from + this.pageSize;
                if (to > totalCount) {
                    to = totalCount;
                }
            }

            // The result is a copy, so changing it does not touch the input list.
            return new ArrayList<>(tracks.subList(from, to));
        }
    }
}
