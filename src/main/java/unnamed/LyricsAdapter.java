package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * The rows of the lyrics screen: in mode 1 a get-ready header (synced lyrics only), one row per
 * line, the highlighted line marked, and the copyright footer; a tap on a timed line picks it in the cursor. It follows the
 * player ({@link #notifier}) so that rows can be picked only while the player is ready.
 */
public final class LyricsAdapter extends LyricsAdapterBase implements PlaybackStateNotifier.Callback {

    /** The lyrics shown; {@link #refresh()} applies a change. */
    @Nullable
    public ParsedLyrics data;
    /** The header row, once it was made. */
    @Nullable
    public LyricsHeaderView getReadyHeader;
    /** Told when the rows changed (new lines, header row or none). */
    @NonNull
    public final ScrollHelper.ChangeListener changeListener;
    /** Tells this adapter of the player's track and state changes between start() and stop(). */
    @NonNull
    public final PlaybackStateNotifier notifier;

    @NonNull
    private final MusicPlayer player;
    @NonNull
    private final LyricsHighlightCursor cursor;
    @NonNull
    private List<LyricLine> lines = Collections.emptyList();
    private int headerCount;
    /** The copyright footer row, after the lines: 1 when there are lines. */
    private int footerCount;

    public LyricsAdapter(@NonNull final MusicPlayer player, @NonNull final LyricsHighlightCursor cursor) {
        super();
        this.player = player;
        this.cursor = cursor;
        this.changeListener = cursor;
        this.notifier = new PlaybackStateNotifier(player, this);
    }

    /**
     * Shows {@link #data}: its lines (mode 1), the empty state when it has none (16), nothing
     * without data (32).
     */
    public final void refresh() {
        final ParsedLyrics lyrics = this.data;
        this.lines = lyrics != null ? lyrics.lines : Collections.<LyricLine>emptyList();
        // Only synced lyrics count down to their first line.
        this.headerCount = lyrics != null && lyrics.syncType == 0 && !this.lines.isEmpty() ? 1 : 0;
        this.footerCount = this.lines.isEmpty() ? 0 : 1;
        final int newMode = lyrics == null ? 32 : (this.lines.isEmpty() ? 16 : 1);
        if (!setMode(newMode)) {
            notifyDataSetChanged();
        }
    }

    /** Rows before the first line. */
    public final int getHeaderCount() {
        return this.headerCount;
    }

    @Override
    public final int getLyricCount() {
        return this.headerCount + this.lines.size() + this.footerCount;
    }

    @Override
    public final int getLyricLayoutId(final int position) {
        if (position >= this.headerCount + this.lines.size()) {
            return R.layout.lyrics_footer;
        }
        return position < this.headerCount ? R.id.header_lyrics_get_ready : super.getLyricLayoutId(position);
    }

    @Override
    public final long getLyricItemId(final int position) {
        return position;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == R.id.header_lyrics_get_ready) {
            this.getReadyHeader = new LyricsHeaderView(parent.getContext());
            return new EmptyViewHolder(this.getReadyHeader);
        }
        if (viewType == R.layout.lyrics_footer) {
            return new EmptyViewHolder(new CopyrightTextView(parent.getContext()));
        }
        if (viewType == super.getLyricLayoutId(0)) {
            final EmptyViewHolder holder = new EmptyViewHolder(inflater.inflate(R.layout.item_lyrics_line, parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    final int index = holder.getAdapterPosition() - LyricsAdapter.this.headerCount;
                    if (index >= 0 && index < LyricsAdapter.this.lines.size()
                            && !LyricsAdapter.this.lines.get(index).isUntimed()) {
                        LyricsAdapter.this.cursor.select(index);
                    }
                }
            });
            return holder;
        }
        // loading, error, empty and spacer states
        return createHeaderViewHolder(inflater, parent);
    }

    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position,
                                       @NonNull final List<Object> payloads) {
        if (this.mode != 1 || position < this.headerCount) {
            return;
        }
        final int index = position - this.headerCount;
        if (index >= this.lines.size()) {
            ((CopyrightTextView) holder.itemView).setContent(this.data);
            return;
        }
        final LyricLine line = this.lines.get(index);
        final TextView text = (TextView) holder.itemView.findViewById(R.id.title);
        text.setText(line.text);
        final boolean highlighted = index == this.cursor.getHighlightedLyricIndex();
        holder.itemView.setSelected(highlighted);
        text.setAlpha(highlighted ? 1.0F : 0.5F);
        holder.itemView.setEnabled(this.player.isReady() && !line.isUntimed());
    }

    @Override
    public final void onTrackChanged(@Nullable final PlayableTrack previousTrack, @NonNull final QueueItem currentItem,
                                     final int playbackState) {
        if (this.mode == 1) {
            notifyDataSetChanged();
        }
    }

    @Override
    public final void onStateChanged(@Nullable final PlayableTrack currentTrack, final int playbackState) {
        if (this.mode == 1) {
            notifyDataSetChanged();
        }
    }
}
