/*
 * Header row with a play button. Taps on its click area go to the action listener, and playback
 * code pushes a state into the button through setPlayingState. matches decides whether a display
 * item belongs to this header: in single-item mode it compares with the next item, otherwise with
 * the current or the previous item. These item fields are public and set from outside this holder.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlemex.android.ui.widget.PlayButton;

public final class PlayButtonViewHolder extends LyricsViewHolderRoot.ViewHolder implements Playable, View.OnClickListener {
    @NonNull
    private final PlayActionListener actionHandler;

    @NonNull
    private final View clickArea;

    @NonNull
    public final ItemsProvider callback;

    public DisplayItem currentItem;

    @NonNull
    private final PlayButton playButton;

    public DisplayItem previousItem;

    public DisplayItem nextItem;

    public final boolean useSingleItem;

    /**
     * Private; instances come from create, which inflates the playlist header layout and passes in
     * its root view.
     */
    private PlayButtonViewHolder(View view, @NonNull PlayActionListener actionHandler, @NonNull ItemsProvider callback, boolean useSingleItem) {
        super(view);
        this.actionHandler = actionHandler;
        this.callback = callback;
        this.clickArea = view.findViewById(R.id.LinearLayout_viewHolder_clickArea);
        this.playButton = (PlayButton) view.findViewById(R.id.ImageButton_viewHolder_play);
        this.clickArea.setOnClickListener(this);
        this.useSingleItem = useSingleItem;
    }

    public static PlayButtonViewHolder create(LayoutInflater layoutInflater, ViewGroup viewGroup, @NonNull PlayActionListener actionHandler, @NonNull ItemsProvider callback, boolean singleItem) {
        return new PlayButtonViewHolder(Bindings.inflate(layoutInflater, R.layout.playlist_header_view, viewGroup).root, actionHandler, callback, singleItem);
    }

    @Override
    public final void setPlayingState(int stateEnum) {
        this.playButton.setState(stateEnum);
    }

    @Override
    public final boolean matches(@NonNull DisplayItem displayItem) {
        // In single-item mode only nextItem counts, and currentItem and previousItem are not
        // consulted.
        if (this.useSingleItem) {
            return displayItem.equals(this.nextItem);
        }
        if (displayItem.equals(this.currentItem)
                || displayItem.equals(this.previousItem)) {
            return true;
        }
        return false;
    }

    /**
     * Only the click area is registered, so this runs for taps there and ignores the view that was
     * passed in.
     */
    @Override
    public final void onClick(View view) {
        this.actionHandler.onPlayClicked();
    }
}
