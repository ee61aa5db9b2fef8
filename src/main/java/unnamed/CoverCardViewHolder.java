/*
 * Base for card rows that show a cover image with a play button, plus up to three text lines and
 * an optional label. bind fills the texts and loads the cover through Glide with the injected
 * transformation, and setItem records the model and its DisplayItem identifier. That identifier is
 * compared with the ItemsProvider's current source to show the card's playing state and to answer
 * matches. Subclasses supply the placeholder drawable, the identifier mapping and the reaction to
 * a play request.
 */
package unnamed;

import android.os.Build;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.garlemex.android.ui.recyclerview.widget.CardCoverView;
import com.garlemex.core_ui.labels.LabelView;

/**
 * E is whatever model Glide is asked to load for the cover, so it must be a type Glide can load.
 */
public abstract class CoverCardViewHolder<E> extends LyricsViewHolderRoot.ViewHolder implements Playable {
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView detailView;
    private final LabelView labelView;
    final CardCoverView cardCover;
    E item;
    private final BitmapTransformation transformation;
    private final ItemsProvider playbackManager;
    /**
     * Null until setItem runs, and also null when toIdentifier returns null; matches then returns
     * false.
     */
    private DisplayItem boundId;

    public CoverCardViewHolder(View itemView, BitmapTransformation bitmapTransformation, ItemsProvider provider, int playButtonSize) {
        super(itemView);
        this.cardCover = (CardCoverView) itemView.findViewById(R.id.card_cover);
        this.titleView = (TextView) itemView.findViewById(R.id.title);
        this.subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
        this.detailView = (TextView) itemView.findViewById(R.id.detail);
        this.labelView = (LabelView) itemView.findViewById(R.id.label_view);
        this.transformation = bitmapTransformation;
        this.playbackManager = provider;
        this.cardCover.setPlayButtonSize(playButtonSize);
        // View outline providers exist only from API 21 on, so older devices keep the default
        // rectangular shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.cardCover.setOutlineProvider(OutlineProviders.roundedOutline);
        }
        // A tap on the cover reports false and a tap on the play button reports true, which lets
        // subclasses tell the two apart.
        this.cardCover.setOnClickListener(new View.OnClickListener(){
            @Override
            public final void onClick(View view) {
                CoverCardViewHolder.this.onPlayRequested(false);
            }
        });
        this.cardCover.setOnPlayButtonListener(new CardCoverView.OnPlayButtonListener(){
            public final void onPlayButtonClicked() {
                CoverCardViewHolder.this.onPlayRequested(true);
            }
        });
        this.cardCover.setPlayButtonDisplay(true);
    }

    /**
     * Empty or null text hides the view with GONE, so it takes no layout space; any other text
     * shows it. A view missing from the layout, which gives null, is skipped.
     */
    private static void setTextOrHide(@Nullable TextView textView, @Nullable CharSequence text) {
        if (textView != null) {
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
                return;
            }
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void setPlayingState(int playingState) {
        this.cardCover.setPlayingState(playingState);
    }

    public final void bind(CharSequence title, CharSequence subtitle, CharSequence detail, E model) {
        CoverCardViewHolder.setTextOrHide(this.titleView, title);
        CoverCardViewHolder.setTextOrHide(this.subtitleView, subtitle);
        CoverCardViewHolder.setTextOrHide(this.detailView, detail);
        // bind always hides the label.
        if (this.labelView != null) {
            this.labelView.setVisibility(View.GONE);
        }
        // Glide shows the small track placeholder while loading, and the subclass's placeholder
        // both on a load error and when model is null.
        Glide.with(this.itemView.getContext()).load(model).placeholder(R.mipmap.placeholder_track_small).error(this.getPlaceholderRes()).fallback(this.getPlaceholderRes()).transform(this.transformation).into(this.cardCover.getCover());
    }

    public final void bindWithoutDetail(CharSequence title, CharSequence subtitle, E model) {
        // Passing an empty string hides the detail line through setTextOrHide.
        this.bind(title, subtitle, "", model);
    }

    protected abstract void onPlayRequested(boolean fromPlayButton);

    @Override
    public final boolean matches(@NonNull DisplayItem displayItem) {
        // Compares with Object.equals, so an unbound holder whose boundId is null never matches.
        return displayItem.equals(this.boundId);
    }

    @DrawableRes
    protected abstract int getPlaceholderRes();

    abstract DisplayItem toIdentifier(E item);

    public final void setCoverHeight(int height) {
        // Writes the layout params height without calling requestLayout, so the new height takes
        // effect on the next layout pass.
        this.cardCover.getCover().getLayoutParams().height = height;
    }

    public final void hidePlayButton() {
        this.cardCover.setPlayButtonDisplay(false);
    }

    @CallSuper
    public void setItem(E newItem) {
        this.item = newItem;
        this.boundId = this.toIdentifier(newItem);
        // Only the item that is the provider's current source gets its offset as the playing
        // state; every other item, or a null identifier, gets -1.
        if (this.boundId != null && this.boundId.equals(this.playbackManager.getSource())) {
            this.setPlayingState(this.playbackManager.getOffset());
            return;
        }
        this.setPlayingState(-1);
    }
}
