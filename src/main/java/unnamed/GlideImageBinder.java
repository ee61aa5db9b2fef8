/*
 * Loads a header image for a Model into an ImageView in two Glide passes tied to the fragment.
 * bind first asks ImageDisplayer for the view's size. Once the size is known, displayCallback
 * decodes the model image as an ARGB_8888 bitmap into target. target's onResourceReady then draws
 * the final image: either rounded over the tinted placeholder, or as the fallback model overlaid
 * with that bitmap. When the model has no image, both passes are skipped, the fallback loads
 * directly and the title is shown. The fields item, model, placeholder, transformation and scale
 * are shared state written by bind and the constructor and read by both callbacks.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Binds a {@link Model} to a {@link android.widget.ImageView}
 *
 */
public final class GlideImageBinder {
    @NonNull
    final Fragment fragment;
    @NonNull
    final ImageView imageView;
    @NonNull
    private final TextView titleView;

    private ImageDisplayer imageDisplayer;
    Object model;
    Drawable placeholder;
    Model item;
    BitmapTransformation transformation;
    /**
     * A float read from a dimension resource in the constructor and passed to the rounded and
     * overlay transformations.
     */
    float scale;
    SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
            final Bitmap resourceBitmap = resource;
            // model holds item.getFallbackModel() from bind. When it is null, the downloaded
            // bitmap is not used as an overlay; instead the image is loaded again straight into
            // the view, with rounding.
            if (model == null) {
                // the placeholder stays as background behind the loaded image
                imageView.setBackground(placeholder);
                Glide.with(fragment).load(item.getImage())
                        .asBitmap()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .transform(new RoundedTransformation(fragment.getContext(), scale), transformation)
                        .placeholder(placeholder)
                        .into(imageView);
            } else {
                Glide.with(fragment).load(model)
                        .error(placeholder)
                        .bitmapTransform(transformation, new OverlayTransformation(fragment.getContext(), scale, resourceBitmap))
                        .placeholder(placeholder)
                        .into(imageView);
            }
        }
    };

    private ImageDisplayer.DisplayCallback displayCallback = new ImageDisplayer.DisplayCallback() {
        @Override
        public void onSizeReady(int width, int height) {
            // Cancels any earlier request on the view before showing the placeholder, so an older
            // load cannot replace it.
            Glide.clear(imageView);
            imageView.setImageDrawable(placeholder);
            // the loaded bitmap is handled in the target's onResourceReady
            Glide.with(fragment).load(item.getImage())
                    .asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .into(target);
        }
    };

    public GlideImageBinder(@NonNull Fragment fragment, @NonNull ImageView imageView, @NonNull TextView titleView, int scale) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.titleView = titleView;

        TypedValue typedValue = new TypedValue();
        int id;
        // A scale argument of 1 picks the search header factor; any other value picks the default
        // factor. The resource is read as a float, not as a pixel size.
        if (scale == 1) {
            id = R.dimen.header_scale_factor_search;
        } else {
            id = R.dimen.header_scale_factor;
        }
        imageView.getContext().getResources()
                .getValue(id, typedValue, true);
        imageDisplayer = new ImageDisplayer(imageView);
        this.scale = typedValue.getFloat();
    }

    public final void bind(@NonNull Model item) {
        // Binding an item equal to the current one returns without reloading anything.
        if (!item.equals(this.item)) {
            this.item = item;
            transformation = TransformationFactory.createFlatTransformation(fragment.getContext());
            if (item.getImage() != null) {
                model = item.getFallbackModel();
                placeholder = createPlaceholder();
                imageDisplayer.requestSize(displayCallback);
                titleView.setText("");
            } else {
                // Cancels a pending bitmap pass so that its onResourceReady cannot later overwrite
                // this fallback image.
                Glide.clear(target);
                Glide.with(fragment).load(this.item.getFallbackModel())
                        .bitmapTransform(transformation)
                        .placeholder(createPlaceholder())
                        .into(imageView);
                titleView.setText(this.item.getTitle());
            }
        }
    }

    private Drawable createPlaceholder() {
        Drawable result = ContextCompat.getDrawable(fragment.getContext(), R.drawable.backgroundsquare);
        // The drawable is mutated before tinting so the tint does not spread to other users of the
        // same drawable resource.
        result = DrawableCompat.wrap(result.mutate());
        int color = item.getColor();
        // 0 means no color, as left by Model.of when parsing fails. An opaque color such as black,
        // 0xFF000000, is kept. Fully transparent black also equals 0 and so gets the app color.
        if (color == 0) {
            color = ContextCompat.getColor(fragment.getContext(), R.color.main_app_color);
        }
        DrawableCompat.setTint(result, color);
        return result;
    }

    /**
     * This represents what this Binder should display.
     */
    public static abstract class Model {
        @Nullable
        abstract Object getImage();

        @Nullable
        abstract Object getFallbackModel();

        @ColorInt
        abstract int getColor();

        @Nullable
        abstract CharSequence getTitle();

        public static Model of(@NonNull ResponseHolder headerRH) {
            ResponseData data = headerRH.data;
            // we try parsing the color. If parsing fails, we simply don't have the color
            int color = 0;
            // Color.parseColor turns "#FF0000" into 0xFFFF0000. A value it cannot parse throws a
            // RuntimeException and leaves color at 0, which createPlaceholder replaces with the
            // app color.
            try {
                color = Color.parseColor(data.getColor());
            } catch (RuntimeException e) {
                // We can't parse the color. The value must be something we can not manage
            }
            return new HeaderViewModel(data.getImage(), data.getFallbackModel(), color,
                    data.getTitle());
        }
    }
}
