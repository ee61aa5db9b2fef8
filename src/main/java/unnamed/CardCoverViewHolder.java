/*
 * Card row with a cover, a title, a subtitle and a label, whose views are found once in the
 * private constructor, so instances come from create. create inflates the card layout and builds
 * the default cover transformation. A tap on the card and a tap on the cover's play button both
 * read the item field at click time and pass it to the CardListener. As a Playable, the row lets
 * callers push a playing state into the cover and find out whether it shows a given DisplayItem.
 */
package unnamed;

import unnamed.AnalyticsConstants.AnalyticsKey;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.garlemex.android.ui.recyclerview.widget.CardCoverView;
import com.garlemex.core_ui.labels.LabelView;

public final class CardCoverViewHolder extends LyricsViewHolderRoot.ViewHolder
        implements Playable {

    // Additional hints
    public final CardHints hints;

    // Views
    public final CardCoverView coverView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final LabelView labelView;

    public BaseItem item;

    // Transformations
    public final BitmapTransformation transformation;

    @NonNull private final CardListener listener;

    private CardCoverViewHolder(@NonNull View v, @NonNull BitmapTransformation transformation, @NonNull CardListener listener) {
        super(v);
        this.transformation = transformation;
        this.listener = listener;

        // Find Views
        coverView = (CardCoverView) v.findViewById(R.id.cover);
        coverView.setCoverStyle(1);
        titleView = (TextView) v.findViewById(R.id.title);
        subtitleView = (TextView) v.findViewById(R.id.subtitle);
        labelView = (LabelView) v.findViewById(R.id.label);

        // Set up click listeners
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read when the click happens, not captured here, so rebinding a
                // recycled holder only needs a new item value.
                CardCoverViewHolder.this.listener.onItemClicked(item);
            }
        });
        coverView.setOnPlayButtonListener(new CardCoverView.OnPlayButtonListener() {
            @Override
            public void onPlayButtonClicked() {
                CardCoverViewHolder.this.listener.onPlayClicked(item);
            }
        });

        // Additional hints
        hints = new CardHints();
    }

    public static LyricsViewHolderRoot.ViewHolder create(LayoutInflater inflater, ViewGroup parent, CardListener listener) {
        View v = inflater.inflate(R.layout.display_deeplink_card, parent, false);
        return new CardCoverViewHolder(v,
                TransformationFactory.createDefaultCoverTransformation(v.getContext(), false),
                listener);
    }

    @Override
    public final void setPlayingState(int state) {
        coverView.setPlayingState(state);
    }

    @Override
    public final boolean matches(@NonNull DisplayItem item) {
        // Identity is rebuilt from the card analytics key and the item's key, so a match depends
        // on DisplayItem equality of those two parts. An unbound holder never matches.
        return this.item != null && item.equals(new DisplayItem(AnalyticsKey.card, this.item.getKey()));
    }
}
