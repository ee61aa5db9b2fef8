/*
 * Cover card for a show. bind stores the show in the base and draws its title and owner name, and
 * the play button is hidden at construction. Any play event, whatever its source, opens the show
 * through the callbacks. toIdentifier returns null instead of a DisplayItem.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class ShowCoverViewHolder extends CoverCardViewHolder {

    private ShowCallbacks callbacks;

    private ShowCoverViewHolder(View view,
                                BitmapTransformation bitmapTransformation,
                                @NonNull ShowCallbacks showCallbacks,
                                ItemsProvider itemsProvider) {
        super(view,
              bitmapTransformation,
              itemsProvider,
              0);
        this.callbacks = showCallbacks;
        // Every show card hides the play button, right after the base constructor has set up its
        // views.
        hidePlayButton();
    }

    public static LyricsViewHolderRoot.ViewHolder create(LayoutInflater inflater,
                                                ViewGroup parentView,
                                                ShowCallbacks showCallbacks,
                                                ItemsProvider itemsProvider) {
        // The cover transformation is built from the inflater's context, and the base receives 0
        // as its last argument.
        return new ShowCoverViewHolder(inflater.inflate(R.layout.item_card_show, parentView, false),
                                       TransformationFactory.createDefaultCoverTransformation(inflater.getContext(), false),
                                       showCallbacks,
                                       itemsProvider);
    }

    public final void bind(Show show) {
        super.setItem(show);
        bindWithoutDetail(show.title,
                          show.ownerName,
                          this.item);
    }

    @Override
    protected final void onPlayRequested(boolean eventCameFromPlayButton) {
        // The show is null until bind runs. The eventCameFromPlayButton flag is ignored, so both
        // sources lead to onShowClicked.
        Show show = (Show) this.item;
        if (show != null) {
            this.callbacks.onShowClicked(show);
        }
    }

    @Override
    protected final int getPlaceholderRes() {
        return R.drawable.mic;
    }

    @Override
    public void setItem(Object o) {
        // Throws ClassCastException for anything other than a Show.
        bind((Show) o);
    }

    @Override
    DisplayItem toIdentifier(Object o) {
        return null;
    }
}
