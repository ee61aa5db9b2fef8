/*
 * Inflates a cover view with like and dislike labels, a description, a play icon, a rounded
 * background image and an indicator. Callers drive it through setters: they fade the labels by
 * alpha, toggle the icon and description, and set the background color. It also stores touch start
 * offsets and an initial rotation that callers read back between events. ImageLoadListener shows
 * the indicator once a cover image loads. The progress ring is created here and exposed as a
 * public field, but this class does not add it to its own views.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ThumbsFeedbackView extends RelativeLayout {

    public GradientDrawable background;
    public ImageView backgroundView;
    public CircleRing progressRing;
    public View indicatorView;
    private float touchStartDeltaX;
    private float touchStartDeltaY;
    private float initRotation;
    private TextView likeLabel;
    private TextView dislikeLabel;
    private TextView descriptionView;
    private ImageView playIcon;

    public ThumbsFeedbackView(Context context) {
        super(context);
        // Draws through a hardware layer. setWillNotDraw(false) keeps draw calls enabled for this
        // ViewGroup.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setWillNotDraw(false);
        // Inflating with this view as the root attaches the children directly, so the findViewById
        // calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.swipe_cover, this);
        likeLabel = (TextView) findViewById(R.id.like_label);
        likeLabel.setText(FormattedText.of("title.like.uppercase"));
        dislikeLabel = (TextView) findViewById(R.id.dislike_label);
        dislikeLabel.setText(FormattedText.of("title.dislike.uppercase"));
        descriptionView = (TextView) findViewById(R.id.description);
        playIcon = (ImageView) findViewById(R.id.btn_play_icon);
        backgroundView = (ImageView) findViewById(R.id.background_image);
        indicatorView = findViewById(R.id.indicator_view);
        // The icon, description and indicator stay hidden until a setter or ImageLoadListener
        // shows them.
        playIcon.setVisibility(View.GONE);
        descriptionView.setVisibility(View.GONE);
        indicatorView.setVisibility(View.GONE);
        Resources res = context.getResources();
        // The ring's sizes come from dimension resources and its color from a color resource.
        progressRing = CircleRing.create(context, res.getDimensionPixelSize(R.dimen.default_radio_cover_size),
                res.getDimensionPixelSize(R.dimen.x72), ContextCompat.getColor(context, R.color.deezer_button_red),
                RingStyle.DEFAULT);

        // The background shape gets its corner radius here; setDefaultBackgroundColor fills it
        // later.
        background = new GradientDrawable();
        background.setCornerRadius(context.getResources().getDimension(R.dimen.default_radio_cover_size));
        backgroundView.setImageDrawable(background);
    }

    public final ImageView getImageView() {
        return backgroundView;
    }

    public final float getInitRotation() {
        return initRotation;
    }

    public final float getTouchStartDeltaX() {
        return touchStartDeltaX;
    }

    public final float getTouchStartDeltaY() {
        return touchStartDeltaY;
    }

    public final void setDefaultBackgroundColor(int color) {
        Logger.trace();
        background.setColor(color);
    }

    public final void setDescriptionText(CharSequence charSequence) {
        // Null text is passed through to setText unchanged.
        if (descriptionView != null) descriptionView.setText(charSequence);
    }

    public final void setDescriptionTextVisibility(boolean isVisible) {
        if (isVisible) {
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Alpha ranges from 0, fully transparent, to 1, opaque.
     */
    public final void setDislikeTextAlphaValue(float alpha) {
        dislikeLabel.setAlpha(alpha);
    }

    public final void setInitRotation(float rotationInDegrees) {
        // Stored only; this view never applies it to its own rotation.
        initRotation = rotationInDegrees;
    }

    public final void setLikeTextAlphaValue(float alpha) {
        likeLabel.setAlpha(alpha);
    }

    public final void setPlayBtnVisibility(boolean isVisible) {
        if (isVisible) {
            playIcon.setVisibility(View.VISIBLE);
        } else {
            playIcon.setVisibility(View.GONE);
        }
    }

    public final void setTouchStartDeltaX(float value) {
        // Stored only for callers to read back; this class does not use it.
        touchStartDeltaX = value;
    }

    public final void setTouchStartDeltaY(float value) {
        touchStartDeltaY = value;
    }
}
