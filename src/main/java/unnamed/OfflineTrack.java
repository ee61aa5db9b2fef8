package unnamed;

import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

public interface OfflineTrack extends Track4, Downloadable {
    @IntRange(from = 0, to = 100)
    int getDownloadPercent();

    boolean isDownloading();

    Downloads.DownloadStatus getDownloadStatus();

    void cancelDownload();

    boolean isQueued();

    int updateFromTrack(@NonNull NamedSelectable record, boolean isCached);

    /**
     * Takes a fraction from 0.0 to 1.0, while getDownloadPercent reports 0 to 100.
     */
    void setProgress(@FloatRange(from = 0.0, to = 1.0) double progress);

    void setDownloadStatus(Downloads.DownloadStatus status);
    
    void updateFrom(@NonNull Track4 track);
}
