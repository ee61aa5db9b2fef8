/*
 * Finds the welcome screen's views by id on the given root and routes data into them. setItems
 * passes a list to BackgroundImage, which loads its first element with Glide, applying the
 * transformations set earlier and showing the placeholder colour while loading and on error. A
 * null or empty list clears any load and shows the colour alone. setPlaceHolder should run before
 * setItems, because until then the colour is 0, a transparent drawable. One click listener serves
 * both the login and the close button, so it must tell them apart by the view it receives.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.List;

/**
 * Binding of the welcome screen of the flow (activity_flow_welcome): the background picture, the
 * root of the scenes and the footer with the login and close buttons.
 */
public final class ActivityFlowWelcomeBinding extends o {

    /** The background picture: the first of the covers, or the placeholder colour. */
    public static final class BackgroundImage {
        @NonNull
        private final ImageView view;
        /**
         * Starts as an empty array, so the load never passes null to transform.
         */
        @NonNull
        private BitmapTransformation[] transformations = new BitmapTransformation[0];
        /**
         * A resolved ARGB colour, not a resource id; it stays 0 (transparent) until setPlaceHolder
         * runs.
         */
        private int placeholderColor;

        BackgroundImage(@NonNull ImageView view) {
            this.view = view;
        }

        public void setTransformations(@NonNull BitmapTransformation[] transformations) {
            this.transformations = transformations;
        }

        /** The colour resource shown while and where there is no picture. */
        public void setPlaceHolder(int colorRes) {
            this.placeholderColor = ContextCompat.getColor(view.getContext(), colorRes);
            // The colour shows at once, before any cover is loaded.
            view.setImageDrawable(new ColorDrawable(placeholderColor));
        }

        void setCovers(@Nullable List<Object> covers) {
            // A new drawable is built on each call from the colour current at that moment.
            final ColorDrawable placeholder = new ColorDrawable(placeholderColor);
            if (covers == null || covers.isEmpty()) {
                // Clearing cancels an earlier load that could otherwise finish later and replace
                // the placeholder.
                Glide.clear(view);
                view.setImageDrawable(placeholder);
                return;
            }
            // Only the first cover is loaded. The current array is used, so later
            // setTransformations calls affect only later loads.
            Glide.with(view.getContext()).load(covers.get(0)).placeholder(placeholder).error(placeholder)
                .transform(transformations).into(view);
        }
    }

    @NonNull public final BackgroundImage backgroundImage;
    @NonNull public final ViewGroup sceneRoot;
    @NonNull public final View footer;
    @NonNull private final View actionLogin;
    @NonNull private final View actionClose;

    public ActivityFlowWelcomeBinding(@NonNull View root) {
        super(root);
        this.backgroundImage = new BackgroundImage((ImageView) root.findViewById(R.id.background_image));
        this.sceneRoot = (ViewGroup) root.findViewById(R.id.scene_root);
        this.footer = root.findViewById(R.id.footer);
        this.actionLogin = root.findViewById(R.id.action_login);
        this.actionClose = root.findViewById(R.id.action_close);
    }

    public void setClickListener(@Nullable View.OnClickListener listener) {
        // Both buttons share one listener, and null removes it from both.
        actionLogin.setOnClickListener(listener);
        actionClose.setOnClickListener(listener);
    }

    public void setItems(@Nullable List<Object> items) {
        // The items only drive the background picture; no other view uses them.
        backgroundImage.setCovers(items);
    }
}
