/*
 * Contract for a card that shows cover images with a title, a subtitle, a play button and its
 * playing state. getView returns the Android view, and setTransformations takes Glide bitmap
 * transformations for the covers.
 */
package unnamed;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.List;

public interface CoverCardView {

    @NonNull
    View getView();

    void setCovers(@Nullable List<Object> list);

    void setPlaceholder(@DrawableRes int i);

    void setPlayButtonVisibility(boolean playButtonVisibility);

    void setPlayingState(int playingState);

    void setSubtitle(String subtitle);

    void setTitle(String title);

    void setTransformations(@NonNull BitmapTransformation... transformations);
}
