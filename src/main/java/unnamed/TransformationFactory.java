/*
 * Static factory for the Glide bitmap transformations and item dividers that list holders apply to
 * covers. The cover builders read a size, a second dimension and a color from resources and pick
 * round or default cropping. The default cover uses one shared dimension resource as its size, and
 * createDivider and createPlaceholderTransformation build ItemDivider objects from that same
 * dimension with two different colors.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public final class TransformationFactory {

    @NonNull
    public static ItemDivider createDivider(@NonNull Context context) {
        Resources res = context.getResources();
        return new ItemDivider(
            context,
            res.getDimensionPixelSize(2131427454),
            ContextCompat.getColor(context, 2131558787)
        );
    }

    @NonNull
    public static CoverTransformation createCoverTransformation(@NonNull Context context,
        int coverSize,
        boolean round) {
        Resources resources = context.getResources();
        int dimensionPixelSize = resources.getDimensionPixelSize(2131427794);
        int color = ContextCompat.getColor(context, 2131558747);
        // round selects a fresh CropStrategy.Round; otherwise the shared DEFAULT strategy is used.
        return CoverTransformation.create(
            context,
            coverSize,
            dimensionPixelSize,
            color,
            round ? new CropStrategy.Round() : CropStrategy.DEFAULT
        );
    }

    @NonNull
    public static CoverTransformation createDefaultCoverTransformation(@NonNull Context context,
        boolean round) {
        return createCoverTransformation(
            context,
            context.getResources().getDimensionPixelSize(2131427454),
            round
        );
    }

    @NonNull
    public static ItemDivider createPlaceholderTransformation(
        @NonNull Context context) {
        Resources res = context.getResources();
        return new ItemDivider(
            context,
            res.getDimensionPixelSize(2131427454),
            ContextCompat.getColor(context, 2131558657)
        );
    }

    @NonNull
    public static CoverTransformation createFlatTransformation(@NonNull Context context) {
        // Same size resource as the default cover, but 0 in place of the dimension and color that
        // createCoverTransformation reads from resources.
        return CoverTransformation.create(
            context,
            context.getResources().getDimensionPixelSize(2131427454),
            0,
            0,
            CropStrategy.DEFAULT
        );
    }

    @NonNull
    public static BitmapTransformation createCenterCropTransformation(@NonNull Context context) {
        // Glide's CenterCrop, built from a Context.
        return new CenterCrop(
            context);
    }

    @NonNull
    public static BitmapTransformation createCircleTransformation(@NonNull Context context) {
        // Every numeric argument is 0; only the round crop strategy is set.
        return CoverTransformation.create(
            context,
            0,
            0,
            0,
            new CropStrategy.Round()
        );
    }
}
