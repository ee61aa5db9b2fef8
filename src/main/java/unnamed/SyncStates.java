/*
 * Groups static helpers that turn a DownloadState into sync information. A predicate keeps the
 * pending, synchronizing and synchronized states, a converter maps each state to a SyncStatus, and
 * each SyncStatus turns a progress index into a SyncInfo. Two more helpers match one fixed
 * playlist id and hand each DownloadTask to SyncRecordHandler.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class SyncStates {
    public static final ResultPredicate<DownloadState> syncStatePredicate = new ResultPredicate() {
        @Override
        public final boolean accepts(Object state) {
            // Every other DownloadState is rejected; a null state throws NullPointerException at
            // the switch.
            switch ((DownloadState) state) {
                case PENDING:
                case SYNCHRONIZING:
                case SYNCHRONIZED:
                    return true;
                default:
                    return false;
            }
        }
    };
    public static final ValueConverter<SyncStatus, DownloadState> syncStateMapper = new ValueConverter() {
        @Override
        @NonNull
        public final Object convert(Object state) {
            switch ((DownloadState) state) {
                case PENDING:
                    return SyncStatus.PENDING_SYNC;
                case SYNCHRONIZING:
                    return SyncStatus.SYNCHRONIZING;
                case SYNCHRONIZED:
                    return SyncStatus.SYNCHRONIZED;
                // Every state outside the three accepted by the predicate collapses into
                // PENDING_UNSYNC_OR_UNSYNCHRONIZED, so the two helpers agree on which states count
                // as syncing.
                default:
                    return SyncStatus.PENDING_UNSYNC_OR_UNSYNCHRONIZED;
            }
        }
    };
    public static final ResultPredicate<String> talkPlaylistMatcher = new ResultPredicate() {
        @Override
        public final boolean accepts(Object playlistId) {
            // Calls equals on the argument, so a null id throws NullPointerException instead of
            // returning false.
            return ((String) playlistId).equals("talk_playlist_latest_episodes");
        }
    };
    public static ItemConsumer<DownloadTask> syncConsumer = new ItemConsumer() {
        @Override
        public final void accept(@NonNull Object task) {
            SyncRecordHandler.handle((DownloadTask) task);
        }
    };

    /**
     * Each status turns a progress index into a SyncInfo. At 100 and above, the syncing and
     * pending states report SYNCED.
     */
    public enum SyncStatus implements IndexedValueSource<SyncInfo> {
        SYNCHRONIZING {
            @Override
            @NonNull
            public final SyncInfo valueAt(int index) {
                return index >= 100 ? SyncInfo.SYNCED : SyncInfo.SYNCING;
            }
        },
        SYNCHRONIZED {
            @Override
            @NonNull
            public final SyncInfo valueAt(int index) {
                return SyncInfo.SYNCED;
            }
        },
        PENDING_SYNC {
            @Override
            @NonNull
            public final SyncInfo valueAt(int index) {
                return index >= 100 ? SyncInfo.SYNCED : SyncInfo.WAITING;
            }
        },
        /**
         * Ignores the index, so no progress value can turn an unsynced item into SYNCED.
         */
        PENDING_UNSYNC_OR_UNSYNCHRONIZED {
            @Override
            @NonNull
            public final SyncInfo valueAt(int index) {
                return SyncInfo.NOT_SYNCED;
            }
        }
    }
}
