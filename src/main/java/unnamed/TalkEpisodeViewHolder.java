/*
 * Row for a talk episode. Taps on the row and on its menu view go to episode callbacks, and long
 * presses go to a long-click callback. The episode field is set from outside; while it is null,
 * clicks are ignored and long presses are not consumed. Instances come from create, which inflates
 * the episode layout and casts its root to the episode item view.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;

import com.garlemex.android.ui.recyclerview.widget.items.TalkEpisodeWithDurationItemView;

public final class TalkEpisodeViewHolder extends LyricsViewHolderRoot.ViewHolder implements OnClickListener, OnLongClickListener {

    public final PlaybackQueue callback;
    private final TalkEpisodeCallbacks listener;
    @Nullable
    public PlayableEpisode item;
    public final TalkEpisodeWithDurationItemView episodeView;

    private TalkEpisodeViewHolder(TalkEpisodeWithDurationItemView talkEpisodeItemView, PlaybackQueue playbackQueue, TalkEpisodeCallbacks talkEpisodeCallbacks) {
        super(talkEpisodeItemView);
        this.episodeView = talkEpisodeItemView;
        this.callback = playbackQueue;
        this.listener = talkEpisodeCallbacks;
        // One handler serves both the row and the menu view, and onClick tells them apart by view
        // id.
        this.itemView.setOnClickListener(this);
        this.episodeView.getMenuView().setOnClickListener(this);
        this.itemView.setOnLongClickListener(this);
    }

    @Override
    public final boolean matches(@NonNull Object item) {
        // Delegates to the episode's own matches; an unbound row matches nothing.
        return this.item != null && this.item.matches(item);
    }

    @Override
    public final void onClick(View v) {
        if (this.item != null) {
            // A menu tap passes the tapped view along with the episode. Any other id counts as a
            // tap on the row.
            if (v.getId() == R.id.menu) {
                this.listener.onMenuClicked(v, this.item);
            } else {
                this.listener.onEpisodeClicked(this.item);
            }
        }
    }

    public final boolean onLongClick(View v) {
        if (this.item != null) {
            this.listener.onEpisodeLongClicked(v, this.item);
            // Returning true consumes the long press. An unbound row returns false, so the press
            // falls through.
            return true;
        }
        return false;
    }

    public static TalkEpisodeViewHolder create(LayoutInflater inflater, ViewGroup viewGroup, TalkEpisodeCallbacks talkEpisodeCallbacks, PlaybackQueue playbackQueue) {
        TalkEpisodeWithDurationItemView view = (TalkEpisodeWithDurationItemView)inflater.inflate(R.layout.item_talk_episode, viewGroup, false);
        return new TalkEpisodeViewHolder(view, playbackQueue, talkEpisodeCallbacks);
    }
}
