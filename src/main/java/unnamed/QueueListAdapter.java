package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rows of the queue screen (QueueFragment): one per queued track, title over artist, the
 * playing one (currentPosition) in bold. Rows are moved and removed here as the user drags them,
 * while the fragment tells the player.
 */
public final class QueueListAdapter extends BaseAdapter {

    @NonNull
    private final LayoutInflater inflater;
    @NonNull
    private final List<PlayableTrack> items = new ArrayList<>();
    /** Whether the queue plays; a queue that only shows what was heard has no playing row. */
    private boolean active;
    /** The index of the playing track, -1 when none. */
    public int currentPosition = -1;

    public QueueListAdapter(@NonNull Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /** Shows the given tracks instead of the current ones. */
    public final void setItems(@Nullable List<? extends PlayableTrack> tracks, boolean active) {
        items.clear();
        if (tracks != null) {
            items.addAll(tracks);
        }
        this.active = active;
    }

    /** Moves the row at from to to, the rows between shifting by one. */
    public final void swapItem(int from, int to) {
        if (from == to) {
            return;
        }
        final PlayableTrack moved = items.remove(from);
        items.add(to, moved);
    }

    public final void removeItem(int position) {
        items.remove(position);
    }

    @NonNull
    public final List<PlayableTrack> getItems() {
        return Collections.unmodifiableList(items);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final PlayableTrack getItem(int position) {
        return items.get(position);
    }

    /** A row is known by its position, which is also its index in the player's queue. */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final View row = convertView != null
                ? convertView : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        final PlayableTrack track = getItem(position);
        final TextView title = (TextView) row.findViewById(android.R.id.text1);
        final TextView subtitle = (TextView) row.findViewById(android.R.id.text2);
        title.setText(track.getTitle());
        subtitle.setText(track.getArtistName());
        title.setTypeface(null, active && position == currentPosition ? Typeface.BOLD : Typeface.NORMAL);
        return row;
    }
}
