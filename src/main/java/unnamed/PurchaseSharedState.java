package unnamed;

import android.support.annotation.NonNull;

import javax.inject.Inject;

/**
 * The state the purchase screen's parts share: the loader state that its loader fragment binds.
 */
public final class PurchaseSharedState {

    /** The state of the loader, the one the loader layout shows. */
    @NonNull
    public final LoaderState loaderState;

    @Inject
    public PurchaseSharedState(@NonNull LoaderState loaderState) {
        this.loaderState = loaderState;
    }
}
