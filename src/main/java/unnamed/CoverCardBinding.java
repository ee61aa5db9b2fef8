package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.Collections;

/**
 * The views of the cover card layout (widget_cover_card): a cover card showing the item's title,
 * subtitle and artwork; a tap on the card goes to the click listener.
 */
public final class CoverCardBinding extends BoundLayout {
    @NonNull
    public final CoverCardView cover;
    @Nullable
    private CoverCardHolder.ItemClickListener clickListener;
    @Nullable
    private ContentItem item;

    public CoverCardBinding(@NonNull View root) {
        super(root);
        this.cover = (CoverCardView) root.findViewById(R.id.cover);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null && item != null) {
                    clickListener.onItemClicked(item);
                }
            }
        });
    }

    public final void setClickListener(@Nullable CoverCardHolder.ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final void bindItem(@NonNull ContentItem item) {
        this.item = item;
        this.cover.setTitle(item.getTitle());
        this.cover.setSubtitle(item.getSubtitle());
        Object artwork = item.getArtwork(false);
        this.cover.setCovers(artwork != null ? Collections.singletonList(artwork) : null);
    }
}
