/*
 * Builds the hero header for a playlist. It loads the playlist cover into the cover view, through
 * Glide and again through loadImage, and writes the playlist title into the base title view and a
 * track-numbers label. bindConfiguration must run before initViews, because it finds that label
 * inside the container. The constructor prepares two transformations, and getTransformation
 * returns the circle one whenever the user's fallbackHeroCover setting is on.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class PlaylistHeader extends HeroHeader {
    private static final String TAG = PlaylistHeader.class.getSimpleName();
    private final Show playlist;
    /** Cover transformation */
    private final BitmapTransformation coverTransform;
    private TextView headerTitle;
    /**
     * Circle transformation that getTransformation returns instead of the parent's while the
     * setting is on.
     */
    private final BitmapTransformation fallbackTransform;

    public PlaylistHeader(@NonNull Context context,
                          int config,
                          @NonNull Show playlist,
                          CharSequence headerText) {
        super(context, config, headerText);
        this.playlist = playlist;
        Resources resources = context.getResources();
        this.coverTransform = CoverTransformation.create(context,
                resources.getDimensionPixelSize(2131427454),
                0, 0, CropStrategy.DEFAULT);
        this.fallbackTransform = TransformationFactory.createCircleTransformation(context);
    }

    @Override
    protected final BitmapTransformation getTransformation() {
        // The setting is read on every call, so a change applies to the next load without
        // rebuilding the header.
        if (AppServices.getServiceContainer().user.settings.fallbackHeroCover) {
            return fallbackTransform;
        }
        return super.getTransformation();
    }

    @Override
    public final void bindConfiguration(@NonNull HeroHeaderViews views) {
        // The cast throws ClassCastException unless the views passed in are PlaylistHeaderViews.
        PlaylistHeaderViews extended = (PlaylistHeaderViews) views;
        super.bindConfiguration(extended);
        this.headerTitle = extended.container.findViewById(R.id.bezel_playlist_numbers)
                .findViewById(R.id.bezel_playlist_numbers_tracks);
    }

    /**
     * bindConfiguration must run first, because headerTitle is set there. Without a cover view, nothing is
     * loaded and no text is set.
     */
    @Override
    @UiThread
    protected final void initViews(@NonNull Context context) {
        ImageView coverView = this.coverView;
        if (coverView == null) {
            DebugLog.logMissingView();
            return;
        }
        Glide.with(context).load(playlist)
            .transform(getTransformation())
            .placeholder(new ColorDrawable(ContextCompat.getColor(context, 2131558691)))
            .into(coverView);
        // Second load of the same playlist, through the parent's loadImage, using coverTransform
        // rather than getTransformation().
        loadImage(playlist,
                2130838141, 2130838137, this.coverTransform);
        this.headerTitle.setText(playlist.title);
        this.titleView.setText(playlist.title);
        this.subtitleView.setVisibility(View.GONE);
    }

    @Override
    public final boolean isAvailable() {
        // Offered for every playlist, with no condition on its data.
        return true;
    }
}
