/*
 * Supplies an array of Glide BitmapTransformations to apply to an image load.
 */
package unnamed;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public interface TransformationProvider {

    BitmapTransformation[] getTransformations();
}
