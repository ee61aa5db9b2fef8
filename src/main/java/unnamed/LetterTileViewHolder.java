/*
 * Holds the views of one checkable row, found lazily under rootView and cached in fields. It also
 * holds two objects the adapter uses when loading the row's image. A GradientDrawable serves both
 * as the image view's background and as the load placeholder, and a CoverTransformation is applied
 * to the loaded image. Both are built once per holder, so recycled rows reuse them.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

@Deprecated
public final class LetterTileViewHolder extends BaseViewHolder<LegacyWrapper> {

    /**
     * The adapter resets its colour on each bind. It is one object used as both background and
     * placeholder, so a change shows in both places.
     */
    public GradientDrawable backgroundDrawable;
    public final CoverTransformation avatarDrawable;
    private TextView nameView;
    private ImageView iconView;
    private ImageView imageView;
    private View dividerView;

    public LetterTileViewHolder(Context context, View v) {
        super(v);

        avatarDrawable = CoverTransformation.create(context,
                                               context.getResources().getDimensionPixelSize
                                                       (R.dimen.policy_image_size),
                                               0, 0, CropStrategy.DEFAULT);
        backgroundDrawable = new GradientDrawable();
        float radius = context.getResources().getDimension(R.dimen.policy_image_size);
        backgroundDrawable.setCornerRadius(radius);

    }

    /**
     * Each getter looks up its view only while the cached field is null; if the id is missing from
     * the layout, the field stays null and the lookup repeats on the next call.
     */
    final public TextView getNameView() {
        return (nameView == null) ? nameView = (TextView) rootView.findViewById(R.id.checkableNameView) :
               nameView;
    }

    final public ImageView getImageView() {
        return (imageView == null) ? imageView = (ImageView) rootView.findViewById(R.id.checkableAvatarView) :
               imageView;
    }

    final public View getDividerView() {
        return (dividerView == null) ? dividerView = rootView.findViewById(
                                                                         R.id.checkableDividerView)
                : dividerView;
    }

    final public ImageView getIconView() {
        return (iconView == null) ? iconView = (ImageView) rootView.findViewById(R.id.checkableImageView) :
               iconView;
    }

}
