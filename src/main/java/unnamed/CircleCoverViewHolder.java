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

    private ItemListener listener;

    private CircleCoverViewHolder(View itemView, BitmapTransformation imageTransformation, @NonNull ItemListener listener, ItemsProvider itemsProvider) {
        super(itemView, imageTransformation, itemsProvider, 0);
        this.listener = listener;
        // Called after the superclass constructor, so the placeholder from getPlaceholderRes is
        // applied to a built view.
        setPlaceholderRes();
    }

    public static LyricsViewHolderRoot.ViewHolder create(LayoutInflater inflater, ViewGroup parent, ItemListener listener, ItemsProvider itemsProvider) {
        View view = inflater.inflate(R.layout.view_card_item_cover_round, parent, false);
        Context context = inflater.getContext();
        Resources resources = context.getResources();
        // A new stroked transformation is built for each holder from two colors and a pixel size
        // read from resources.
        return new CircleCoverViewHolder(view, new StrokedCoverTransformation(context, ContextCompat.getColor(context, R.color.black_25), resources.getDimensionPixelSize(2131427454), ContextCompat.getColor(context, R.color.black_85)), listener, itemsProvider);
    }


    public final void bindItem(CardModel cardModel) {
        // super.bind runs first. this.item is read only after that call.
        super.bind(cardModel);
        bindWithoutDetail(cardModel.getReleaseDate(), LabelFormatter.trackCountLabel(cardModel.getNbTracks()), this.item);
    }

    @Override
    protected final void onPlayRequested(boolean isPlayIconClick) {
        // The bound item is cast to CardModel. If nothing is bound, a play request is ignored and
        // isPlayIconClick is not used.
        CardModel item = (CardModel) this.item;
        if (item != null) {
            listener.bindItem(item);
        }
    }

    @Override
    protected final int getPlaceholderRes() {
        return R.drawable.round_cover_placeholder;
    }


    @Override
    final DisplayItem matches(Object item) {
        return null;
    }

    @Override
    public final void bind(Object o) {
        // Anything that is not a CardModel fails here with a ClassCastException.
        bindItem((CardModel) o);
    }
}
