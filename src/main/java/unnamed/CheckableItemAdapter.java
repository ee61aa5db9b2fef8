/*
 * Shows a list of LegacyWrapper entries as rows with an uppercased name, a round cover image and a
 * checked or unchecked look taken from each entry's consumed flag. getView reuses recycled rows
 * through the LetterTileViewHolder stored in each row's tag. getSelectedItems reads the same
 * consumed flags to collect the checked entries.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a list of checkable items
 */
@Deprecated
public final class CheckableItemAdapter extends BaseAdapter {

    /**
     * internal list of items
     */
    public List<LegacyWrapper> items;

    /**
     * Reused buffer: getSelectedItems clears and refills this same list on every call, so a caller
     * holding an earlier result sees it change.
     */
    private List<LegacyWrapper> selectedItems = new ArrayList<>();

    /**
     * Constructor
     */
    public CheckableItemAdapter(List<LegacyWrapper> items) {
        this.items = items;
    }

    public final List<LegacyWrapper> getSelectedItems() {
        selectedItems.clear();
        for (LegacyWrapper wrapper : items) {
            if (wrapper.consumed) {
                selectedItems.add(wrapper);
            }
        }
        return selectedItems;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LetterTileViewHolder holder;
        // A row is inflated and given a new holder as its tag only when there is nothing to
        // recycle; a recycled row brings back the holder created for it.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_checkable_item, parent, false);
            holder = new LetterTileViewHolder(parent.getContext(), convertView);
            convertView.setTag(holder);
        } else {
            holder = (LetterTileViewHolder) convertView.getTag();
        }

        Context context = parent.getContext();
        LegacyWrapper item = (LegacyWrapper) getItem(position);
        DebugLog.trace();
        holder.getNameView().setText(item.name.toUpperCase());
        boolean consumed = item.consumed;
        // Level 1 for a consumed entry and 0 otherwise; it is set on the divider background and
        // the icon drawable below, so their level-dependent drawables switch between the two
        // looks.
        final int level = consumed ? 1 : 0;
        holder.backgroundDrawable.setColor(ContextCompat.getColor(context, R.color.black));
        holder.getImageView().setBackground(holder.backgroundDrawable);

        // The placeholder is the holder's freshly coloured background drawable, so the row shows
        // it until the load finishes; the holder's transformation is applied to the loaded image.
        CoverImage coverImage = new CoverImage(item.label, 5);
        Glide.with(context)
             .load(coverImage)
             .placeholder(holder.backgroundDrawable)
             .transform(holder.avatarDrawable)
             .crossFade()
             .into(holder.getImageView());

        holder.getDividerView().getBackground().setLevel(level);
        holder.getIconView().getDrawable().setLevel(level);
        return convertView;
    }

}
