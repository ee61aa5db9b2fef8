package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.media.MediaBrowserCompat;

import io.reactivex.disposables.Disposable;

/**
 * One page of the browse tree (the children of a media id). Loading answers the result with the
 * page's items; the returned handle lets a newer request cancel a load still running.
 */
public abstract class MediaPage {

    /** Starts loading the page's items into the result. */
    @NonNull
    public abstract Disposable load(@NonNull ResultWrapper<MediaBrowserCompat.MediaItem> result);

    /** Cancels the load of the handle (a load of this page or of another one of the root). */
    public void cancel(@NonNull Disposable load) {
        if (!load.isDisposed()) {
            load.dispose();
        }
    }
}
