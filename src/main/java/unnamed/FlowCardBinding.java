package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

import com.garlemex.android.ui.recyclerview.widget.TabletFlowView;

import java.util.Collections;

/**
 * The views of the flow card layout (list_item_flow_card_cover): one {@link TabletFlowView}
 * showing the item's title, subtitle and artwork.
 */
public final class FlowCardBinding extends BoundLayout {
    @NonNull
    public final TabletFlowView tabletView;

    public FlowCardBinding(@NonNull View root) {
        super(root);
        this.tabletView = (TabletFlowView) root.findViewById(R.id.tablet_view);
    }

    /** One of {@link TabletFlowView.Mode}. */
    public final void setMode(int mode) {
        this.tabletView.setMode(mode);
    }

    public final void bindItem(@NonNull ContentItem item) {
        this.tabletView.setTitle(item.getTitle());
        this.tabletView.setSubtitle(item.getSubtitle());
        Object artwork = item.getArtwork(false);
        this.tabletView.setCovers(artwork != null ? Collections.singletonList(artwork) : null);
    }
}
