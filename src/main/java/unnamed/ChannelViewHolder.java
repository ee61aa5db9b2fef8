/*
 * Shows a channel cell by building a HeaderViewModel from each bound content item and handing it
 * to a GlideImageBinder that owns the title and artwork views. Clicks anywhere on the cell open
 * the item through the base holder.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class ChannelViewHolder extends BaseItemHolder {
    /**
     * This holder keeps only the binder. The title and artwork views are held by GlideImageBinder.
     */
    @NonNull private final GlideImageBinder channelBinder;

    /**
     * Inflates cell_channel with attachToRoot false, because the recycler view attaches item views
     * itself.
     */
    public static LyricsViewHolderRoot.ViewHolder create(LayoutInflater inflater, ViewGroup parent, Fragment fragment, ItemActions itemActions, ItemsProvider itemsProvider, int pictureSize) {
        return new ChannelViewHolder(fragment, inflater.inflate(R.layout.cell_channel, parent, false), itemActions, itemsProvider, pictureSize);
    }


    public ChannelViewHolder(@NonNull final Fragment fragment, @NonNull View view, @NonNull ItemActions itemActions, @NonNull ItemsProvider itemsProvider, int pictureSize) {
        super(fragment, view, itemActions, itemsProvider);
        final TextView titleTextView = (TextView) view.findViewById(android.support.design.R.id.title);
        final ImageView artworkImageView = (ImageView) view.findViewById(R.id.artwork);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItem();
            }
        });

        // pictureSize goes only to the binder. The holder keeps no field for the title or artwork
        // view found above.
        channelBinder = new GlideImageBinder(fragment, artworkImageView, titleTextView, pictureSize);
    }

    @Override
    protected final void bindItem(ContentItem contentItem) {
        // A new HeaderViewModel is built on every bind, passing secondary data, primary data, color
        // and title in that order.
        channelBinder.bind(new HeaderViewModel(contentItem.getSecondaryData(), contentItem.getPrimaryData(),
                contentItem.getColor(), contentItem.getTitle()));
    }
}
