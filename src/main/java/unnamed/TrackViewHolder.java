/*
 * Track row with cover, title, subtitle and duration views, found once in the private constructor.
 * create inflates the track layout and builds the default cover transformation, which stays public
 * alongside the views. Tapping the row passes the bound item to the CardListener.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class TrackViewHolder extends LyricsViewHolderRoot.ViewHolder implements View.OnClickListener {
    public final ImageView coverView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView durationView;

    @NonNull public final BitmapTransformation transformation;

    @Nullable public BaseItem item;

    @NonNull private final CardListener listener;

    private TrackViewHolder(@NonNull View view, @NonNull BitmapTransformation transformation,
                            @NonNull CardListener listener) {
        super(view);
        this.transformation = transformation;
        coverView = (ImageView) view.findViewById(2131755728);
        subtitleView = (TextView) view.findViewById(2131756214);
        titleView = (TextView) view.findViewById(R.id.title);
        durationView = (TextView) view.findViewById(R.id.duration);

        this.listener = listener;
        view.setOnClickListener(this);
    }

    public static TrackViewHolder create(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, @NonNull CardListener listener) {
        View v = inflater.inflate(R.layout.display_trackvocal, parent, false);
        return new TrackViewHolder(v, TransformationFactory.createDefaultCoverTransformation(inflater.getContext(), false), listener);
    }

    @Override
    public final void onClick(View v) {
        // Nothing is sent until item is set, so a tap on an unbound row is ignored.
        if (item == null) {
            return;
        }
        listener.onItemClicked(item);
    }

    @Override
    public final boolean matches(@NonNull Object item) {
        // Matching uses plain item equality, unlike CardCoverViewHolder, which compares
        // DisplayItem keys; an unbound holder never matches.
        return this.item != null && this.item.equals(item);
    }
}
