/*
 * Loads images with Glide and fades each new bitmap in over the old one, using a CrossfadeDrawable
 * installed in an ImageView. loadInto builds a key from the model, size and transformations. It
 * starts a Glide request only when that key differs from the one held in the RequestTracker. On
 * success, the tracker callback calls onBitmapReady, which swaps the bitmap into the drawable and
 * starts a fade. On failure, the previous key is put back. Both outcomes are published as true or
 * false into one ValueBox, which every load call returns.
 */
package unnamed;

import io.reactivex.Observable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.device.yearclass.YearClass;

import java.util.Arrays;

public final class CrossfadeImageLoader implements RequestTracker.Callback {
    @NonNull
    private final ImageView view;
    @NonNull
    private final Context context;
    @NonNull
    private final CrossfadeDrawable placeholder = new CrossfadeDrawable();
    /**
     * One box is shared by all loads, so it holds the outcome of the most recent request that
     * finished.
     */
    @NonNull
    private final ValueBox<Boolean> loadResult = ValueBox.create();
    public int transitionDuration;
    @NonNull
    private RequestTracker requestTracker;

    public CrossfadeImageLoader(@NonNull ImageView view) {
        this.view = view;
        this.context = view.getContext();
        this.requestTracker = new RequestTracker(this);
        // The drawable stays installed for the life of the loader; new images replace its layers,
        // not the drawable of the view.
        this.view.setImageDrawable(this.placeholder);
        this.transitionDuration = this.view.getResources().getInteger(17694721); // android.R.integer.config_mediumAnimTime
    }

    /**
     * Passing 0 for width and height makes loadInto use the current size of the view.
     */
    public final <T> Observable<Boolean> load(@NonNull T model, @NonNull BitmapTransformation... transformations) {
        return loadInto(model, 0, 0, DiskCacheStrategy.RESULT, transformations);
    }

    public final <T> ValueBox<Boolean> loadInto(@NonNull T model, int width, int height, @NonNull DiskCacheStrategy diskCacheStrategy, @NonNull BitmapTransformation... transformations) {
        // The view size is used only when both values are 0. A view that has not been laid out yet
        // also reports 0.
        if (width == 0 && height == 0) {
            width = this.view.getWidth();
            height = this.view.getHeight();
        }

        final RequestTracker tracker = this.requestTracker;
        RequestManager manager = Glide.with(this.context);
        // Only start a new request when model, size or transformations changed
        final int requestKey = ((model.hashCode() * 31 + width) * 31 + height) * 31 + Arrays.hashCode(transformations);
        // When the key is unchanged, no request starts and the call just returns the shared box
        // with the latest outcome.
        if (tracker.requestKey != requestKey) {
            // The earlier key is saved so that the failure handler can put it back.
            final int previousKey = tracker.requestKey;
            tracker.requestKey = requestKey;
            BitmapRequestBuilder builder = manager
                    .load(model)
                    .asBitmap()
                    .diskCacheStrategy(diskCacheStrategy)
                    .listener(new RequestListener<Object, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                            // Failures are consumed here and reported as false through loadResult.
                            // The key is released so the same model can be requested again.
                            if (tracker.requestKey == requestKey) {
                                // The key is put back only if no newer request has replaced it in
                                // the meantime.
                                tracker.requestKey = previousKey;
                            }
                            loadResult.set(false);
                            // Returning true tells Glide the listener handled the event.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // The bitmap goes through the tracker's callback, which is this
                            // loader, so onBitmapReady does the display.
                            tracker.callback.onBitmapReady(resource);
                            return true;
                        }
                    });
            if (!ArrayUtils.isEmpty(transformations)) {
                builder.transform(transformations);
            }

            // into with a size starts the load without a view target, so the bitmap reaches the
            // view only through the listener.
            builder.into(width, height);
        }
        return this.loadResult;
    }

    @Override
    public final void onBitmapReady(@NonNull Bitmap bitmap) {
        BitmapDrawable image = new BitmapDrawable(this.view.getResources(), bitmap);
        CrossfadeDrawable placeholder = this.placeholder;
        // reset runs first so the image shown now moves to layer 0 and becomes the starting
        // picture of the fade.
        placeholder.reset();
        placeholder.setDrawableByLayerId(placeholder.getId(1), image);
        placeholder.invalidateSelf();
        int duration = this.transitionDuration;
        // State 0 sets up a fade from alpha 0 to 255 over transitionDuration. The clock starts at
        // the next draw.
        placeholder.state = 0;
        placeholder.toAlpha = 255;
        placeholder.currentAlpha = 0;
        placeholder.durationMs = duration;
        placeholder.fromAlpha = 0;
        placeholder.invalidateSelf();
        // Success is reported only after the drawable is set up to show the new bitmap.
        this.loadResult.set(true);
    }

    public final void showPlaceholder(@Nullable ColorDrawable drawable) {
        CrossfadeDrawable placeholder = this.placeholder;
        // Putting the same colour in both layers shows it without a visible fade. The state is
        // left alone, so a running fade goes on between two equal layers.
        placeholder.setDrawableByLayerId(placeholder.getId(0), drawable);
        placeholder.setDrawableByLayerId(placeholder.getId(1), drawable);
        placeholder.invalidateSelf();
    }

    public static long getAnimationDuration(@NonNull Context context) {
        // Returns 5000 ms when the device year class is after 2012 and 10000 ms otherwise.
        return (long) (YearClass.get(context) > 2012 ? 5000 : 10000);
    }
}
