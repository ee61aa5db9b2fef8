/*
 * Row for a show with a cover, a menu and a love icon. One click handler sorts taps by view id
 * into the menu, love and open-show callbacks. Long presses go to the long-click callback, except
 * for the latest-episodes entry. The show field is set from outside, and a null show makes every
 * tap a no-op. The position passed to create is kept as a final field, and each holder builds its
 * own cover transformation from the view's context.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;

import com.garlemex.android.ui.recyclerview.widget.items.TalkShowWithCoverItemView;

public final class TalkShowCoverViewHolder extends LyricsViewHolderRoot.ViewHolder implements OnClickListener, OnLongClickListener {

    private final ShowCallbacks listener;
    @Nullable
    public Show item;
    public final CoverTransformation imageLoader;
    public final int position;
    public final TalkShowWithCoverItemView showView;

    private TalkShowCoverViewHolder(TalkShowWithCoverItemView talkShowCoverItemView, ShowCallbacks showCallbacks, int position) {
        super(talkShowCoverItemView);
        this.showView = talkShowCoverItemView;
        this.listener = showCallbacks;
        this.position = position;
        this.itemView.setOnClickListener(this);
        this.showView.getMenuView().setOnClickListener(this);
        this.showView.getLoveIconView().setOnClickListener(this);
        this.itemView.setOnLongClickListener(this);
        this.imageLoader = TransformationFactory.createDefaultCoverTransformation(talkShowCoverItemView.getContext(), false);
    }

    @Override
    public final boolean matches(@NonNull Object item) {
        return ObjectUtils.safeEquals(this.item, item, true);
    }

    @Override
    public final void onClick(View v) {
        if (this.item != null) {
            // Menu is checked first, then love. Any other id, including the row itself, opens the
            // show.
            if (v.getId() == R.id.menu) {
                this.listener.onShowMenuClicked(v, this.item);
            } else if (v.getId() == R.id.track_love) {
                this.listener.onShowLoveClicked(this.item);
            } else {
                this.listener.onShowClicked(this.item);
            }
        }
    }

    public final boolean onLongClick(View v) {
        // Entries whose key TalkLibraryController reports as the latest-episodes id are skipped,
        // and for them the press is not consumed.
        if (this.item != null && !TalkLibraryController.isLatestEpisodesId(this.item.key)) {
            this.listener.onShowLongClicked(v, this.item);
            return true;
        }
        return false;
    }

    public static TalkShowCoverViewHolder create(LayoutInflater inflater, ViewGroup viewGroup, ShowCallbacks showCallbacks, int position) {
        TalkShowWithCoverItemView view = (TalkShowWithCoverItemView) inflater.inflate(R.layout.item_talk_show, viewGroup, false);
        return new TalkShowCoverViewHolder(view, showCallbacks, position);
    }
}
