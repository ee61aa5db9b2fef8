package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.text.NumberFormat;

/**
 * A counter of a profile's header (followers, favourites, playlists ...): the count, and for the
 * followers the user's picture beside it.
 */
public final class ProfileCounter {
    @NonNull
    public final TextView valueView;
    @Nullable
    public final ImageView pictureView;

    public ProfileCounter(@NonNull TextView valueView, @Nullable ImageView pictureView) {
        this.valueView = valueView;
        this.pictureView = pictureView;
    }

    /**
     * Shows the count, e.g. 1,250; the counter is shown only when visible is true.
     */
    public final void setValue(int value, boolean visible) {
        valueView.setText(NumberFormat.getIntegerInstance().format(value));
        valueView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the count, and loads the picture when loadPicture is true (a new profile).
     */
    public final void bind(@Nullable String pictureUrl, int value, boolean visible, boolean loadPicture) {
        setValue(value, visible);
        if (loadPicture && pictureView != null) {
            Glide.with(pictureView.getContext()).load(pictureUrl).into(pictureView);
        }
    }
}
