/*
 * Track list plus offline download state: a status whose setter returns whether it changed,
 * progress, sync info, a syncing flag and a non-null download task.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Track list with offline sync status.
 */
public interface OfflineItem<T extends OfflineTrack> extends TracksList<T>, ItemInfo {

    // Properties
    @Override
    void setName(CharSequence name);

    boolean setStatus(DownloadState status);

    void setProgress(int progress);

    @Override
    void setCoverMd5(String md5);

    @NonNull
    DownloadTask getDownloadTask();


    // Sync
    SyncInfo getSyncInfo();

    boolean isSyncing();

    int getProgress();
}
