/*
 * Wraps a TracksList and adds offline download state: list data is forwarded to the wrapped list,
 * while status, progress, syncing, dirty and sync info live here. setStatus recomputes the syncing
 * flag from the sync policy and the sync info from the status mapper and the current progress.
 * Progress must therefore be set before the status change that should publish it. onRefresh hands
 * the subclass's download task to the sink before refreshing the list.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.List;

public abstract class BaseOfflineItem<T extends OfflineTrack> implements OfflineItem<T> {

    /**
     * Holds the list data that the TracksList methods here forward to; equals and hashCode include
     * it.
     */
    @NonNull
    private final TracksList<T> delegate;

    /**
     * Maps a status to an object whose valueAt(progress) yields the SyncInfo stored by setStatus.
     */
    @NonNull
    private final ValueConverter<SyncStates.SyncStatus, DownloadState> statusMapper;

    /**
     * Decides from the status whether the item is syncing; consulted on every status change.
     */
    @NonNull
    private final ResultPredicate<DownloadState> syncPolicy;

    /**
     * Starts as SyncInfo.DEFAULT and is reassigned only inside setStatus, so only a status change
     * refreshes it.
     */
    private volatile SyncInfo syncInfo = SyncInfo.DEFAULT;

    @NonNull
    final ResultPredicate<String> idProvider;

    /**
     * Receives the download task built by getDownloadTask each time onRefresh runs here.
     */
    @NonNull
    private final ItemConsumer<DownloadTask> downloadSink;

    /**
     * Starts at NONE, so setStatus(NONE) on a fresh item returns false and leaves syncInfo at
     * DEFAULT.
     */
    private volatile DownloadState status = DownloadState.NONE;
    /**
     * These public fields can also be written directly, which bypasses the recomputation setStatus
     * does for syncing.
     */
    public boolean syncing = false;
    public int progress;
    public boolean dirty = false;

    public boolean forced = false;

    protected BaseOfflineItem(@NonNull TracksList<T> delegate,
                              @NonNull ValueConverter<SyncStates.SyncStatus, DownloadState> statusMapper,
                              @NonNull ResultPredicate<DownloadState> syncPolicy,
                              @NonNull ResultPredicate<String> idProvider,
                              @NonNull ItemConsumer<DownloadTask> downloadSink)
    {
        this.delegate = delegate;
        this.statusMapper = statusMapper;
        this.syncPolicy = syncPolicy;
        this.downloadSink = downloadSink;
        this.idProvider = idProvider;
    }

    @Override
    public final String getListId() {
        return delegate.getListId();
    }

    @Override
    public final void setNbTracks(int nbTracks) {
        delegate.setNbTracks(nbTracks);
    }

    @Override
    public final void setDuration(long duration) {
        delegate.setDuration(duration);
    }

    @Override
    public final void setName(CharSequence name) {
        delegate.setName(name);
    }

    @Override
    public final void setChecksum(String checksum) {
        delegate.setChecksum(checksum);
    }

    @Override
    public final void setTracks(List tracks) {
        delegate.setTracks(tracks);
    }

    /**
     * Forgets the download state after the stored content was wiped: no progress, nothing
     * downloaded or syncing.
     */
    public final void invalidate() {
        progress = 0;
        // When the status is already NONE, setStatus returns early and syncInfo keeps the value
        // built with the old progress.
        setStatus(DownloadState.NONE);
    }

    /**
     * Sets the item status and updates the sync flag and sync info.
     *
     * @param status to apply
     * @return true if the status changed
     */
    @Override
    public final boolean setStatus(DownloadState status) {
        // Same status: nothing is recomputed, so a progress change alone does not reach syncInfo.
        if (this.status == status) {
            return false;
        }
        new StringBuilder().append((Object) getName()).append(" status : ").append(this.status).append(" -> ").append(status);
        DebugLog.trace();
        this.status = status;

        // Recomputed on every change; the debug line fires only when the flag flips.
        boolean syncEnabled = syncPolicy.accepts(this.status);
        if (syncing != syncEnabled) {
            new StringBuilder(" Sync set to ").append(syncEnabled).append(" : #")
                    .append(getListId()).append(" - ").append((Object) getName());
            DebugLog.debug();
        }
        syncing = syncEnabled;

        // Built from the new status and the current progress; e.g. setProgress(40) then
        // setStatus(s) stores statusMapper.convert(s).valueAt(40).
        this.syncInfo = statusMapper.convert(this.status).valueAt(progress);

        return true;
    }

    @Override
    public void onRefresh() {
        // Marks dirty, then queues a fresh download task before the wrapped list refreshes; an
        // override that skips super skips all three steps.
        dirty = true;
        downloadSink.accept(getDownloadTask());
        delegate.onRefresh();
    }

    @Nullable
    public String getCoverMd5Value() {
        return delegate.getCoverMd5();
    }

    @Override
    public final void clearTracks() {
        dirty = false;
        // Progress is reset before setStatus, so sync info rebuilt here carries no progress.
        progress = 0;
        setStatus(DownloadState.NONE);
        delegate.clearTracks();
    }

    @Override
    public final String getChecksum() {
        return delegate.getChecksum();
    }

    @Override
    public final void setProgress(int progress) {
        // Only stores the value; syncInfo picks it up at the next status change.
        this.progress = progress;
    }

    @Override
    public final void setCoverMd5(String cover) {
        delegate.setCoverMd5(cover);
    }

    // Stores the checksum, not the name: PlaylistViewModel.applyPlaylistData passes the checksum here.
    public final BaseOfflineItem<T> setName(String name) {
        // TextUtils.equals treats two nulls as equal, so passing null over a null checksum does
        // not mark the item dirty.
        if (!TextUtils.equals(name, getChecksum())) {
            dirty = true;
        }
        delegate.setChecksum(name);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match: two different subclasses never compare equal even with the same data.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BaseOfflineItem that = (BaseOfflineItem) o;

        if (syncing != that.syncing) {
            return false;
        }
        if (forced != that.forced) {
            return false;
        }
        if (dirty != that.dirty) {
            return false;
        }
        if (progress != that.progress) {
            return false;
        }
        // syncInfo is compared by reference, so distinct SyncInfo objects with the same content
        // make items unequal.
        if (syncInfo != that.syncInfo) {
            return false;
        }
        if (status != that.status) {
            return false;
        }
        return delegate.equals(that.delegate);

    }

    @Override
    public int hashCode() {
        // Uses a subset of what equals checks (dirty and forced are left out), so equal items
        // still hash alike.
        int result = syncInfo != null ? syncInfo.hashCode() : 0;
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (syncing ? 1 : 0);
        result = 31 * result + progress;
        result = 31 * result + delegate.hashCode();
        return result;
    }

    /*
     * Decorator delegation
     */
    @Override
    public final String getCoverMd5() {
        return delegate.getCoverMd5();
    }

    @Override
    public final CharSequence getName() {
        return delegate.getName();
    }

    @Override
    public final List<T> getTracks() {
        return delegate.getTracks();
    }

    @Override
    public final int getNbTracks() {
        return delegate.getNbTracks();
    }

    @Override
    public final int getPendingCount() {
        return delegate.getPendingCount();
    }

    @Override
    public final String getId2() {
        return getListId();
    }

    @Override
    public final SyncInfo getSyncInfo() {
        return syncInfo;
    }

    @Override
    public final boolean isSyncing() {
        return syncing;
    }

    @Override
    public final int getProgress() {
        return progress;
    }
}
