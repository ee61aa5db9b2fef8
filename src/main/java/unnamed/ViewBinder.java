/*
 * Adapts a list of ListItem rows to a RecyclerView. Each row's view type picks the holder and
 * layout that onCreateViewHolder inflates. Every holder gets this adapter as its click listener,
 * so a tap comes back to onItemClick with the row's position. That position indexes the current
 * list both to run the item's own listener and to tell the presenter.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of the settings-style lists (Labs): one row per {@link ListItem}, its holder chosen
 * by {@link ListItem#getViewType()}. A tap on a row runs the item's click listener and tells the
 * presenter which row was used.
 */
public final class ViewBinder extends LyricsViewHolderRoot<ItemHolder> implements ClickableHolder.OnItemClickListener {

    @NonNull private final LabsContract.LabsPresenter presenter;
    /**
     * Starts empty, so getItemCount is 0 until setItems is called.
     */
    @NonNull private List<ListItem> items = new ArrayList<>();

    public ViewBinder(@NonNull LabsContract.LabsPresenter presenter) {
        this.presenter = presenter;
    }

    public final void setItems(@NonNull List<ListItem> items) {
        // The given list is kept as is, not copied. notifyDataSetChanged then rebinds every row,
        // because no finer change is computed.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The type returned here is what onCreateViewHolder switches on. For example, an item of
        // type 11 gets a CoverViewHolder, and type 2 falls to the default.
        return items.get(position).getViewType();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                return new HeaderViewHolder(inflater.inflate(R.layout.list_item_header, parent, false), this);
            case 1:
                return new StyledTextViewHolder(inflater.inflate(R.layout.list_item_styled_text, parent, false), this);
            case 3:
                return new IconViewHolder(inflater.inflate(R.layout.list_item_icon_text, parent, false), this);
            case 5:
                return new ToggleViewHolder(inflater.inflate(R.layout.list_item_switch, parent, false), this);
            case 6:
                return new ImageViewHolder(inflater.inflate(R.layout.list_item_switch_with_image, parent, false), this);
            case 7:
                return new SeekBarViewHolder(inflater.inflate(R.layout.list_item_seekbar, parent, false), this);
            // Types 8, 11 and 12 share the cover layout and holder.
            case 8:
            case 11:
            case 12:
                return new CoverViewHolder(inflater.inflate(R.layout.list_item_two_line_cover, parent, false), this);
            case 9:
                return new DescriptionViewHolder(inflater.inflate(R.layout.list_item_switch_with_description, parent, false), this);
            case 10:
                return new TagViewHolder(inflater.inflate(R.layout.list_item_tag, parent, false), this);
            case 13:
                return new CaptionViewHolder(inflater.inflate(R.layout.list_item_caption, parent, false), this);
            case 15:
                return new InputEntryViewHolder(inflater.inflate(R.layout.list_item_input, parent, false), this);
            default:
                // 4 (subtitle rows) and any other type: a title with a second line.
                return new TwoLineViewHolder(inflater.inflate(R.layout.list_item_two_line, parent, false), this);
        }
    }

    /**
     * Uses the payload overload and casts to ItemHolder, so every holder created above must be an
     * ItemHolder.
     */
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        ((ItemHolder) holder).bind(items.get(position), payloads);
    }

    @Override
    public final void onItemClick(int position) {
        // The item's icon field serves as its click listener.
        ListItem item = items.get(position);
        ClickListener listener = item.icon;
        // The listener runs only when it is set and the item is enabled. It needs the row's
        // Context, so nothing runs when the base class's recyclerView is null or the layout
        // manager has no view at that position.
        if (listener != null && item.enabled) {
            RecyclerView list = recyclerView;
            @Nullable View row = list != null ? list.getLayoutManager().findViewByPosition(position) : null;
            if (row != null) {
                listener.onClick(row.getContext());
            }
        }
        // The presenter is told of every tap, whether or not the item's listener ran.
        presenter.onItemChanged(position);
    }
}
