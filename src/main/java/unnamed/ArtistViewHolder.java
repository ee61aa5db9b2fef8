/*
 * Shows one artist in a list row and forwards its taps to an ArtistClickListener. The constructor
 * wires menu, love icon and row clicks plus row long clicks to this holder, and builds a simple
 * cover transformation sized from a dimension resource. bind stores the artist, lets the item view
 * fill its texts with the fixed position, then has Glide load the artist as the image model with
 * placeholder and error drawables and that transformation. onClick, onLongClick and isChecked all
 * read the stored artist and treat an unbound holder as having none.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.garlemex.android.ui.recyclerview.widget.items.ArtistWithCoverItemView;

public final class ArtistViewHolder extends LyricsViewHolderRoot.ViewHolder implements
    View.OnClickListener, View.OnLongClickListener {

    private final int position;
    private final ArtistWithCoverItemView itemView;
    private final ArtistClickListener listener;
    private final CoverTransformation transformation;
    @Nullable
    private ArtistData artist;

    public ArtistViewHolder(ArtistWithCoverItemView artistItemView,
        ArtistClickListener listener,
        int position) {
        super(artistItemView);
        this.listener = listener;
        this.position = position;
        itemView = artistItemView;
        itemView.getMenuView().setOnClickListener(this);
        itemView.getLoveIconView().setOnClickListener(this);
        this.itemView.setOnClickListener(this);
        this.itemView.setOnLongClickListener(this);
        Context context = artistItemView.getContext();

        // Built once per holder and reused for every Glide request in bind.
        transformation = CoverTransformation.createSimple(
            context,
            context.getResources().getDimensionPixelSize(
                2131427824),
            CropStrategy.DEFAULT
        );
    }

    public static ArtistViewHolder create(LayoutInflater layoutInflater, ViewGroup container,
        ArtistClickListener listener, int position) {

        return new ArtistViewHolder(
            (ArtistWithCoverItemView) layoutInflater.inflate(
            2130968839,
            container,
            false
        ),
            listener, position
        );
    }

    public final void bind(ArtistData artist) {
        // Stored before the image load starts, so click handlers see the new artist while Glide is
        // still loading.
        this.artist = artist;
        itemView.bind(
            artist, position);

        // The ArtistData object itself is the load model; the request is tied to the item view's
        // context.
        Glide.with(itemView.getContext())
            .load(artist)
            .placeholder(2130838143)
            .error(2130838153)
            .transform(new BitmapTransformation[]{transformation})
            .into(itemView.getCoverView());
    }

    @Override
    public final boolean isChecked(@NonNull Object element) {
        ArtistData currentArtist = artist;
        // Matches by artist id through TextUtils.equals, so two ArtistData objects with the same
        // id count as checked, two null ids also match, and elements that are not ArtistData never
        // do.
        return currentArtist != null &&
            element instanceof ArtistData &&
            TextUtils.equals(currentArtist.getArtistId(), ((ArtistData) element).getArtistId());
    }

    @Override
    public final void onClick(View view) {
        ArtistData currentArtist = artist;
        if (currentArtist == null) {
            return;
        }

        // Branches by view id; row, menu and love icon are the only views with this listener.
        if (view.getId() == R.id.menu) {
            listener.onArtistMenuClicked(view, currentArtist);
        } else if (view.getId() == R.id.button_love) {
            listener.onArtistLoveClicked(currentArtist);
        } else {
            listener.onArtistClicked(currentArtist);
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        ArtistData currentArtist = artist;
        // Without an artist the long press is not consumed; otherwise the listener decides.
        return currentArtist != null && listener.onArtistLongClicked(view, currentArtist);
    }
}
