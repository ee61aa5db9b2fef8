package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.media.MediaBrowserCompat;

import java.util.Collections;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/**
 * The page of an unknown media id: it answers at once with no items.
 */
public final class EmptyMediaPage extends MediaPage {

    @NonNull
    @Override
    public final Disposable load(@NonNull ResultWrapper<MediaBrowserCompat.MediaItem> result) {
        result.sendResult(Collections.<MediaBrowserCompat.MediaItem>emptyList());
        return Disposables.disposed();
    }
}
