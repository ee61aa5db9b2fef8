package unnamed;

import android.support.annotation.NonNull;

import deezer.android.app.DZMidlet;

/**
 * Takes the download tasks that offline lists queue when they are refreshed (marked to keep or to
 * drop offline) and asks the offline data source to synchronise, which brings the stored copies in
 * line with the lists' flags.
 */
public final class SyncRecordHandler {

    private SyncRecordHandler() {
    }

    public static void handle(@NonNull DownloadTask task) {
        BaseApplication.getCacheComponent(DZMidlet.instance).getListDataSource().synchronize();
    }
}
