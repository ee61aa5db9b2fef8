/*
 * Binds a content item into a card cell. The title, subtitle and detail text views collapse when
 * their text is empty, and an optional badge label is chosen from the item's share URL value. The
 * cover is a CardCoverView: when the item has primary data its image is loaded with Glide,
 * otherwise it shows a tinted icon, the item's fallback resource or a placeholder picked by the
 * title resource id. Clicks on the row open the item through the base holder, and clicks on the
 * cover or its play button go to itemActions as COVER or PLAY for the currently bound item.
 * Subclasses extend bindItem and call through to it.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.garlemex.android.ui.recyclerview.widget.CardCoverView;
import com.garlemex.core_ui.labels.LabelView;

/**
 * Standard view holder that can show a cell view with a placeholder as background,
 * an optional image cover on top of it, optional labels and then texts descriptions : a title,
 * a subtitle, and an optional detail line.
 */
public class CardViewHolder extends BaseItemHolder {
    /**
     * Found once in the constructor; setTextOrHide skips a null view, so a layout without one of
     * these text views still binds.
     */
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView detailView;
    /**
     * May be null for layouts without a header label; bindItem checks it before use.
     */
    private final LabelView labelView;

    /**
     * Only used by getFallbackDrawable to choose the placeholder shape shown when there is no
     * image to load.
     */
    @IdRes private final int titleResId;
    /**
     * Package-visible so subclasses can reuse it; the diaporama holder hands it to its own image
     * view.
     */
    final BitmapTransformation imageTransformation;

    private final LabelFactory labelFactory;

    /**
     * Package-visible so subclasses can reach the cover image view; it also carries the play
     * button and overlay texts.
     */
    final CardCoverView cardCover;

    public CardViewHolder(@NonNull Fragment fragment, @NonNull View itemView, @NonNull ItemActions itemActions, @NonNull ItemsProvider itemsProvider, @NonNull BitmapTransformation imageTransformation, int radius, @IdRes int titleResId) {
        super(fragment, itemView, itemActions, itemsProvider);
        this.titleResId = titleResId;
        this.imageTransformation = imageTransformation;
        this.titleView = (TextView) itemView.findViewById(android.support.design.R.id.title);
        this.subtitleView = (TextView) itemView.findViewById(R.id.search_row_subtitle);
        this.detailView = (TextView) itemView.findViewById(R.id.search_row_detail);
        this.labelView = (LabelView) itemView.findViewById(R.id.search_row_header_label);
        this.labelFactory = new LabelFactory();

        cardCover = (CardCoverView) itemView.findViewById(2131755510);
        cardCover.setRadius(radius);

        // View outline providers exist only from Lollipop on, so older devices skip the rounded
        // outline and rely on setRadius alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardCover.setOutlineProvider(OutlineProviders.roundedOutline);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItem();
            }
        });

        cardCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is read when the click happens, so the action always targets the item bound
                // most recently, not the one present at construction.
                CardViewHolder.this.itemActions.handle(item, ItemActions.Action.COVER);
            }
        });

        cardCover.setOnPlayButtonListener(new CardCoverView.OnPlayButtonListener() {
            @Override
            public void onPlayButtonClicked() {
                CardViewHolder.this.itemActions.handle(item, ItemActions.Action.PLAY);
            }
        });
    }

    /**
     * A null view is ignored. Null or empty text hides the view with GONE so it takes no space.
     * Otherwise the text is set and the view is made visible again, which a recycled holder needs
     * after an earlier bind hid it.
     */
    private static void setTextOrHide(@Nullable TextView textView, @Nullable String text) {
        if (textView != null) {
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    private Drawable getFallbackDrawable() {
        Drawable artistPlaceholder;
        // Maps titleResId to one of three placeholder shapes: circle, square or artist. Any id not
        // listed gets the default drawable, which is also the Glide loading placeholder in
        // bindItem.
        switch (titleResId) {
            case 2131755018:
            case 2131755024:
            case 2131755025:
            case 2131755027:
            case 2131755030:
            case 2131755034:
            case 2131755036:
            case 2131755038:
                artistPlaceholder = getDrawable(R.drawable.cover_placeholder_circle);
                break;
            case 2131755020:
            case 2131755028:
            case 2131755031:
            case 2131755039:
                artistPlaceholder = getDrawable(R.drawable.cover_placeholder_square);
                break;
            case 2131755026:
            case 2131755037:
                artistPlaceholder = getDrawable(R.drawable.cover_placeholder_artist);
                break;
            default:
                artistPlaceholder = getDrawable(2130837678);
                break;
        }
        return artistPlaceholder;
    }

    /**
     * Resolves through AppCompatResources using the hosting fragment's context.
     */
    private Drawable getDrawable(@DrawableRes int id) {
        return AppCompatResources.getDrawable(this.fragment.getContext(), id);
    }


    /**
     * Subclasses call this first and then bind their own extra views on top.
     */
    @CallSuper
    @Override
    protected void bindItem(ContentItem contentItem) {
        cardCover.setPlayButtonDisplay(contentItem.isPlayable());

        setTextOrHide(titleView, contentItem.getTitle());
        setTextOrHide(subtitleView, contentItem.getSubtitle());
        setTextOrHide(detailView, contentItem.getCaption());

        cardCover.setCoverTexts(contentItem.getExtraText(), contentItem.getOverlayText());

        // A share URL of "on-air" gives the on-air label and "new" gives the new label, each with
        // its uppercase text key. Any other value, or null, hides the label. Every branch sets
        // visibility, so a recycled holder does not keep a stale badge.
        if (labelView != null) {
            if (contentItem.getShareUrl() != null) {
                switch (contentItem.getShareUrl()) {
                    case "on-air": {
                        labelView.setVisibility(View.VISIBLE);
                        LabelView.Label label = labelFactory.createOnAirLabel();
                        label.text = FormattedText.of("title.liveradio.onair.uppercase");
                        labelView.setLabel(label);
                        break;
                    }
                    case "new": {
                        labelView.setVisibility(View.VISIBLE);
                        LabelView.Label label = labelFactory.createNewLabel();
                        label.text = FormattedText.of("title.new.uppercase");
                        labelView.setLabel(label);
                        break;
                    }
                    default:
                        labelView.setVisibility(View.GONE);
                }
            } else {
                labelView.setVisibility(View.GONE);
            }
        }

        // With no primary data, a non-zero color wins and gives a tinted artist icon. Next comes a
        // non-zero fallback resource id, and last the title-based fallback drawable. For example,
        // color 0 and fallbackResId 0 end in getFallbackDrawable.
        final Object primaryData = contentItem.getPrimaryData();
        if (primaryData == null) {
            if (contentItem.getColor() != 0) {
                Context context = fragment.getContext();
                ImageView cover = cardCover.getCover();
                cover.setImageDrawable(DrawableUtils.createTinted(context, R.drawable.ic_artist, contentItem.getColor()));
            } else if (contentItem.getFallbackResId() != 0){
                cardCover.getCover().setImageResource(contentItem.getFallbackResId());
            } else {
                cardCover.getCover().setImageDrawable(getFallbackDrawable());
            }
        } else {
            // Shows the default placeholder while loading and the title-based fallback if the load
            // fails, and applies imageTransformation to the loaded bitmap.
            Glide.with(fragment).load(primaryData)
                    .error(getFallbackDrawable()).placeholder(2130837678)
                    .bitmapTransform(imageTransformation)
                    .into(cardCover.getCover());
        }
    }

    /**
     * Forwards the player state to the cover, which draws its play button from it.
     */
    @Override
    protected final void updatePlayingState(int playerState) {
        cardCover.setPlayingState(playerState);
    }

}
