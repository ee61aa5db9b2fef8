/*
 * Value object that feeds a GlideImageBinder with a logo image, a fallback picture, a background
 * color and a title. Each getter returns the field set at construction. equals checks values
 * through the Model getters, so any GlideImageBinder.Model with matching values counts as equal,
 * and hashCode mixes the same four values in the same order.
 */
package unnamed;

import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;

public final class HeaderViewModel extends GlideImageBinder.Model {

    private final Object logo;
    private final Object picture;
    private final int backgroundColor;
    private final CharSequence title;

    public HeaderViewModel(@Nullable Object logo,
        @Nullable Object picture,
        int backgroundColor,
        @Nullable CharSequence title) {
        this.logo = logo;
        this.picture = picture;
        this.backgroundColor = backgroundColor;
        this.title = title;
    }

    @Override
    @Nullable
    final Object getImage() {
        return logo;
    }

    @Override
    @Nullable
    final Object getFallbackModel() {
        return picture;
    }

    @Override
    @ColorInt
    final int getColor() {
        return backgroundColor;
    }

    @Override
    @Nullable
    final CharSequence getTitle() {
        return title;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Accepts any Model subclass and compares through its getters, not only HeaderViewModel
        // instances.
        if (!(object instanceof GlideImageBinder.Model)) {
            return false;
        }

        GlideImageBinder.Model model = (GlideImageBinder.Model) object;
        Object logo = this.logo;
        // Null-safe comparison: a null logo matches only a null image; the picture and title below
        // follow the same rule.
        if (logo == null) {
            if (model.getImage() != null) {
                return false;
            }
        } else if (!logo.equals(model.getImage())) {
            return false;
        }

        Object picture = this.picture;
        if (picture == null) {
            if (model.getFallbackModel() != null) {
                return false;
            }
        } else if (!picture.equals(model.getFallbackModel())) {
            return false;
        }

        // Colors are plain ints and compare directly.
        if (backgroundColor != model.getColor()) {
            return false;
        }

        CharSequence charSequence = this.title;
        if (charSequence == null) {
            if (model.getTitle() != null) {
                return false;
            }
        } else if (!charSequence.equals(model.getTitle())) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int logoHash = logo == null ? 0 : logo.hashCode();
        int pictureHash = picture == null ? 0 : picture.hashCode();
        int colorHash = backgroundColor;
        int titleHash = this.title == null ? 0 : this.title.hashCode();

        // Folds logo, picture, color and title in that order, each time XORing into the running
        // value and multiplying by 1000003; the products overflow int and wrap, as Java int
        // arithmetic does.
        return ((((((logoHash ^ 1000003) * 1000003) ^ pictureHash) * 1000003) ^ colorHash) * 1000003) ^ titleHash;
    }

    @Override
    public final String toString() {
        // The text starts with "ViewModel", not with the class name.
        return "ViewModel{logo=" +
            logo +
            ", picture=" +
            picture +
            ", backgroundColor=" +
            backgroundColor +
            ", title=" +
            title +
            '}';
    }
}
