/*
 * Bundles the parent header configuration's views with a playlist action listener, so code that
 * receives this one configuration object can reach both the hero header views and the listener.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

import com.garlemex.android.ui.HeroHeaderContainer;

public final class PlaylistActionHeader extends HeroHeaderConfiguration {
    @NonNull
    public final PlaylistActionListener actionListener;

    public PlaylistActionHeader(@NonNull View root,
                                @NonNull HeroHeaderContainer container,
                                @NonNull LoadingIndicator loadingIndicator,
                                @NonNull View header,
                                @NonNull HeroSearchListener searchListener,
                                @NonNull PlaylistActionListener actionListener) {
        super(root, container, loadingIndicator, header, searchListener);
        this.actionListener = actionListener;
    }
}
