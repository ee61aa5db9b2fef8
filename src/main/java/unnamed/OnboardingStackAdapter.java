/*
 * Builds and fills the cards of a swipe stack from the public items list, which is set from
 * outside and may be null. createView inflates a card and wires its retry button to the listener
 * once per view, and bindView then fills a view with the name and picture of the item at an index.
 * Glide loads the picture with the shared transformation. A failed load reveals the retry button,
 * which every bind hides again first. refreshItem passes an index on to the base class's observer.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

/**
 * The artist cards of the onboarding stack: the artist's picture and name. A picture that fails
 * to load shows a retry button on the card.
 */
public final class OnboardingStackAdapter extends BaseStackAdapter {

    /** Told when the retry button of a card is clicked. */
    public interface Listener {
        void onRetryClicked();
    }

    @NonNull
    private final BitmapTransformation transformation;
    @NonNull
    private final Listener listener;

    @Nullable
    public List<OnboardingStackItem> items;

    public OnboardingStackAdapter(@NonNull BitmapTransformation transformation, @NonNull Listener listener) {
        this.transformation = transformation;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // items may be null here; the count is whatever CollectionUtils.size2 gives for it.
        return CollectionUtils.size2(items);
    }

    @NonNull
    @Override
    public View createView(@NonNull ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.view_onboarding_stack_card, parent, false);
        // Wired once per inflated view rather than per bind, so the callback carries no index and
        // the listener cannot tell which card asked.
        view.findViewById(R.id.retry_button).setOnClickListener(v -> listener.onRetryClicked());
        return view;
    }

    @Override
    public void bindView(@NonNull View view, int index) {
        // A null list or an index outside it (for example 5 with five items) leaves the view
        // showing whatever it was last bound to.
        if (items == null || index < 0 || index >= items.size()) {
            return;
        }
        final OnboardingStackItem item = items.get(index);
        final ImageView image = (ImageView) view.findViewById(R.id.image);
        final View retry = view.findViewById(R.id.retry_button);
        ((TextView) view.findViewById(R.id.title)).setText(item.getName());
        // Hidden on each bind because a reused view may still show the retry button from an
        // earlier failed load.
        retry.setVisibility(View.GONE);
        Glide.with(view.getContext())
            .load(item.getPictureUrl())
            .bitmapTransform(transformation)
            .listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                    boolean isFirstResource) {
                    // Returning false leaves Glide's own failure handling for the target in place.
                    retry.setVisibility(View.VISIBLE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                    boolean isFromMemoryCache, boolean isFirstResource) {
                    // Returning false lets Glide put the drawable into the image view itself.
                    return false;
                }
            })
            .into(image);
    }

    /** Shows the item at the index again, on its card if it has one. */
    public void refreshItem(int index) {
        // The observer is inherited and may be null, in which case the refresh is dropped.
        if (observer != null) {
            observer.onItemChanged(index);
        }
    }
}
