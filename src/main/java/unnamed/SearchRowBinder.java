package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * A plain search row (title and subtitle) for every kind of search item: a trending query, a
 * section title ({@link HeaderInfo}) or a result (album, artist, playlist, track, show, radio,
 * user, live stream). A tap hands the item to the listener.
 */
public final class SearchRowBinder implements LyricsViewHolderFactoryBase<Object> {

    /** Hears taps on the rows. */
    public interface Listener {
        void onRowClicked(@NonNull Object item);
    }

    @NonNull
    private final Listener listener;

    public SearchRowBinder(@NonNull Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public final LyricsViewHolderRoot.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RowHolder(inflater.inflate(R.layout.search_result_row, parent, false));
    }

    @Override
    public final void bindViewHolder(Object item, @NonNull LyricsViewHolderRoot.ViewHolder holder, @NonNull List payloads) {
        final Object model = unwrap(item);
        final RowHolder row = (RowHolder) holder;
        row.title.setText(titleOf(model));
        final CharSequence subtitle = subtitleOf(model);
        row.subtitle.setText(subtitle);
        row.subtitle.setVisibility(subtitle == null || subtitle.length() == 0 ? View.GONE : View.VISIBLE);
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model != null) {
                    listener.onRowClicked(model);
                }
            }
        });
    }

    /** The item itself, out of the content-description wrapper the result sections put it in. */
    @Nullable
    static Object unwrap(@Nullable Object item) {
        return item instanceof SectionHeaderAdapter.ContentDescWrapper ? ((SectionHeaderAdapter.ContentDescWrapper) item).getItem() : item;
    }

    /** The text a row shows for the item. */
    @Nullable
    static CharSequence titleOf(@Nullable Object item) {
        if (item instanceof RankedQuery) {
            return ((RankedQuery) item).getQuery();
        } else if (item instanceof HeaderInfo) {
            return ((HeaderInfo) item).title;
        } else if (item instanceof Downloadable) {
            return ((Downloadable) item).getTitle();
        } else if (item instanceof ContentItem) {
            return ((ContentItem) item).getTitle();
        } else if (item instanceof UserProfileModel) {
            // A user's name (getTitle gives its id).
            return ((UserProfileModel) item).getDescription();
        } else if (item instanceof Artist) {
            return ((Artist) item).name;
        } else if (item instanceof Album) {
            return ((Album) item).title;
        } else if (item instanceof Podcast) {
            return ((Podcast) item).getTitle();
        } else if (item instanceof Playlist) {
            // A playlist's title is read through getDescription (its getTitle gives the description).
            return ((Playlist) item).getDescription();
        } else if (item instanceof Track) {
            return ((Track) item).title;
        } else if (item instanceof LiveStreamingData) {
            // A live stream's title is read through getAlbumCover (its getTitle gives the picture md5).
            return ((LiveStreamingData) item).getAlbumCover();
        } else if (item instanceof ItemInfo) {
            return ((ItemInfo) item).getDisplayName();
        }
        return item == null ? null : item.toString();
    }

    /** The second line of the row, or null for none. */
    @Nullable
    static CharSequence subtitleOf(@Nullable Object item) {
        if (item instanceof HeaderInfo) {
            return ((HeaderInfo) item).subtitle;
        } else if (item instanceof UserProfileModel) {
            return ((UserProfileModel) item).getSubtitle();
        } else if (item instanceof ContentItem) {
            return ((ContentItem) item).getSubtitle();
        } else if (item instanceof Track) {
            return ((Track) item).artistName;
        } else if (item instanceof Show) {
            return ((Show) item).getSubtitle();
        }
        return null;
    }

    static final class RowHolder extends LyricsViewHolderRoot.ViewHolder {
        @NonNull
        final TextView title;
        @NonNull
        final TextView subtitle;

        RowHolder(@NonNull View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.title);
            this.subtitle = (TextView) view.findViewById(R.id.subtitle);
        }
    }
}
