package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The artist cards of the legacy onboarding. The cards before {@link #offset} have been swiped;
 * the card at offset is the one in front. A swipe moves offset on and tells the host whether the
 * artist was liked or passed; the host drops the swiped cards when the next batch arrives and
 * calls {@link #refresh(int)}. The adapter also plays the artists' previews.
 */
@Deprecated
public final class ArtistAdapter extends BaseAdapter implements SoundPlayerManager.CompletionListener {

    public static final String TAG = ArtistAdapter.class.getCanonicalName();

    public final List<OnboardingCard> cards;
    public final SoundPlayerManager soundPlayerManager;
    /** Index of the card in front. */
    public int offset = 0;
    /** Cards swiped since the last refresh. */
    public int shownCount = 0;
    /** Page index of the last card swiped, sent with the like/ban events. */
    public int page = 0;
    public int selectedCount = 0;
    public int likedCount = 0;
    public int dislikedCount = 0;
    public int cardWidth = 0;
    public int cardHeight = 0;
    /** True while an artist preview plays. */
    public boolean previewing = false;
    private final Context context;
    private final ActionListener listener;
    private boolean interactive = true;

    public ArtistAdapter(Context context, List<OnboardingCard> cards, ActionListener listener) {
        this.context = context;
        this.cards = cards;
        this.listener = listener;
        this.soundPlayerManager = new SoundPlayerManager(context, this);
    }

    @Override
    public final int getCount() {
        return cards.size();
    }

    @Override
    public final Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ThumbsFeedbackView card = convertView instanceof ThumbsFeedbackView
            ? (ThumbsFeedbackView) convertView : new ThumbsFeedbackView(context);
        CatalogItem item = cards.get(position).item;
        card.setDescriptionText(item.name);
        card.setDescriptionTextVisibility(true);
        // A preview needs the artist's md5; the front card offers it while nothing plays.
        card.setPlayBtnVisibility(item.md5 != null && !previewing);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactive && position == offset) {
                    listener.playPreview(position);
                }
            }
        });
        // The artist picture is an md5 on the image server (kind 1); the indicator shows once it has loaded.
        Glide.with(context).load(new CoverImage(item.pictureUrl, 1)).listener(new ImageLoadListener(card)).into(card.getImageView());
        return card;
    }

    /** The first card of the given page: the artist the others of that page are similar to. */
    public final OnboardingCard findPageLeader(int pageIndex) {
        for (OnboardingCard card : cards) {
            if (card.pageIndex == pageIndex) {
                return card;
            }
        }
        return null;
    }

    public final boolean containsId(String id) {
        for (OnboardingCard card : cards) {
            if (card.item.id.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** Starts again from the given card, once the host has dropped the cards already swiped. */
    public final void refresh(int offset) {
        this.offset = offset;
        this.shownCount = offset;
    }

    /** Off while the host is paused: the preview stops and cards do not start a new one. */
    public final void setInteractive(boolean interactive) {
        this.interactive = interactive;
        if (!interactive) {
            stopPreview();
        }
    }

    /** The front card was swiped right; selectionMethod is 1 for the button, 2 for a drag. */
    public final void onSwipeRight(int selectionMethod) {
        likedCount++;
        selectedCount++;
        listener.onLike(swipe(), selectionMethod);
        notifyDataSetChanged();
    }

    /** The front card was swiped left; selectionMethod is 1 for the button, 2 for a drag. */
    public final void onSwipeLeft(int selectionMethod) {
        dislikedCount++;
        listener.onDislike(swipe(), selectionMethod);
        notifyDataSetChanged();
    }

    /** Moves past the front card and returns its position. */
    private int swipe() {
        int position = offset;
        if (position < cards.size()) {
            page = cards.get(position).pageIndex;
        }
        stopPreview();
        offset++;
        shownCount++;
        return position;
    }

    private void stopPreview() {
        if (previewing && soundPlayerManager.currentPlayer != null) {
            soundPlayerManager.currentPlayer.pause();
        }
        previewing = false;
    }

    @Override
    public final void onComplete() {
        previewing = false;
        notifyDataSetChanged();
    }

    /** The host of the cards, told of each choice and asked to play previews. */
    public interface ActionListener {
        void onLike(int position, int selectionMethod);

        void onDislike(int position, int selectionMethod);

        void playPreview(int position);
    }
}
