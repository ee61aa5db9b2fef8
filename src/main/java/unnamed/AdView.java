/*
 * Defines the shared shape of an ad view. It is a margin-aware view group whose subclasses fill
 * the protected child fields and implement bind to show an image, an icon, a title and a subtitle.
 * The getters hand those children out to callers.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AdView extends MarginViewGroup {
    protected View containerView;
    protected ImageView adImageView;
    protected ImageView iconView;
    protected TextView titleView;
    protected TextView subtitleView;
    protected TextView advertisementClaim;
    protected TextView actionView;
    protected ImageView overflowView;
    protected LinearLayout actionsContainer;

    public AdView(Context context) {
        this(context, null);
    }
    
    public AdView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * The one- and two-argument constructors both end here, so init runs for views created through
     * them, after the parent group is set up.
     */
    public AdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public AdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Empty hook; subclasses override it to create or find their children and assign the protected
     * fields, which are never assigned in this class.
     */
    protected void init() {
    }

    /**
     * Only subtitle is non-null; the image URL, the icon URL and the title may each be null.
     */
    public abstract void bind(@Nullable String imageUrl, @Nullable String iconUrl, @Nullable String title, @NonNull CharSequence subtitle);

    public ImageView getAdImageView() {
        return adImageView;
    }
    
    public TextView getAdvertisementClaim() {
        return advertisementClaim;
    }
    
    public View getContainerView() {
        return containerView;
    }
    
    public ImageView getIconView() {
        return iconView;
    }
}
