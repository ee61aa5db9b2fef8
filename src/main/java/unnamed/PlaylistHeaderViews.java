/*
 * Holds the root, container and loading indicator for a playlist header;
 * PlaylistHeader.bindConfiguration casts its views to this type before searching the container.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

import com.garlemex.android.ui.HeroHeaderContainer;

/**
 * Wrapper class for playlist header views.
 */
public final class PlaylistHeaderViews extends HeroHeaderViews {
    public PlaylistHeaderViews(@NonNull View root, @NonNull HeroHeaderContainer container, @NonNull LoadingIndicator loadingIndicator) {
        super(root, container, loadingIndicator);
    }
}
