package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class CircleCoverViewHolder extends CoverCardViewHolder {

    private CoverClickListener listener;

    private CircleCoverViewHolder(View itemView, BitmapTransformation imageTransformation, @NonNull CoverClickListener listener, ItemsProvider itemsProvider) {
        super(itemView, imageTransformation, itemsProvider, 0);
        this.listener = listener;
        // Called after the superclass constructor, so the placeholder from getPlaceholderRes is
        // applied to a built view.
        setPlaceholderRes();
    }

    public static LyricsViewHolderRoot.ViewHolder create(LayoutInflater inflater, ViewGroup parent, CoverClickListener listener, ItemsProvider itemsProvider) {
        View view = inflater.inflate(R.layout.view_card_item_cover_round, parent, false);
        Context context = inflater.getContext();
        Resources resources = context.getResources();
        // A new round stroked transformation is built for each holder from a color and a pixel size
        // read from resources.
        return new CircleCoverViewHolder(view, CoverTransformation.create(context, 0, resources.getDimensionPixelSize(2131427454), ContextCompat.getColor(context, R.color.black_25), new CropStrategy.Round()), listener, itemsProvider);
    }


    public final void bindItem(UserProfileModel cardModel) {
        // super.setItem runs first. this.item is read only after that call.
        super.setItem(cardModel);
        bindWithoutDetail(cardModel.getReleaseDate(), LabelFormatter.trackCountLabel(cardModel.getNbTracks()), this.item);
    }

    @Override
    protected final void onPlayRequested(boolean isPlayIconClick) {
        // The bound item is cast to UserProfileModel. If nothing is bound, a play request is ignored and
        // isPlayIconClick is not used.
        UserProfileModel item = (UserProfileModel) this.item;
        if (item != null) {
            listener.bindItem(item);
        }
    }

    /** Shows the placeholder on the cover until an item is bound. */
    private void setPlaceholderRes() {
        cardCover.getCover().setImageResource(getPlaceholderRes());
    }

    @Override
    protected final int getPlaceholderRes() {
        return R.drawable.round_cover_placeholder;
    }


    @Override
    final DisplayItem toIdentifier(Object item) {
        return null;
    }

    @Override
    public final void setItem(Object o) {
        // Anything that is not a UserProfileModel fails here with a ClassCastException.
        bindItem((UserProfileModel) o);
    }
}
