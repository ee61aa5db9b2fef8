/*
 * Keeps a ThumbsFeedbackView's indicator in step with a Glide cover load: the indicator is hidden
 * when the load fails and shown when the image is ready. Both callbacks return false, so Glide
 * still applies its own error or ready handling to the target.
 */
package unnamed;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener
        implements RequestListener<CoverImage, GlideDrawable> {
    final ThumbsFeedbackView feedbackView;

    public ImageLoadListener(ThumbsFeedbackView feedbackView) {
        this.feedbackView = feedbackView;
    }

    @Override
    public final boolean onException(Exception e, CoverImage model, Target<GlideDrawable> target, boolean isFirstResource) {
        this.feedbackView.indicatorView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public final boolean onResourceReady(GlideDrawable resource, CoverImage model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        this.feedbackView.indicatorView.setVisibility(View.VISIBLE);
        return false;
    }
}
