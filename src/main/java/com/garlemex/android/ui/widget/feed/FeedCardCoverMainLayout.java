package com.garlemex.android.ui.widget.feed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.BaseCard;

/**
 * The cover area of a legacy feed card: the card picture ({@link FeedCardImageViewContainer}),
 * laid out with a height of {@link #ratio} times its width, and the play button
 * ({@link FeedPlayerView}) over it, shown on demand.
 */
public class FeedCardCoverMainLayout extends FrameLayout {

    /** Height over width of the cover (e.g. 0.625 for a 5/8 card). */
    public float ratio = 1f;
    /** Whether the cover has been measured with the current ratio. */
    public boolean measured;
    public boolean hasAnimationEnded;
    /** The card the cover shows. */
    @Nullable
    public BaseCard card;
    /** The play button, made the first time it is shown. */
    @Nullable
    public FeedPlayerView playerView;
    @Nullable
    private FeedCardImageViewContainer picture;
    @Nullable
    private Listener listener;

    public FeedCardCoverMainLayout(Context context) {
        super(context);
    }

    public FeedCardCoverMainLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedCardCoverMainLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    /** The card picture: the first such child, else one added under the other children. */
    @NonNull
    public final FeedCardImageViewContainer getPicture() {
        if (picture == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof FeedCardImageViewContainer) {
                    picture = (FeedCardImageViewContainer) getChildAt(i);
                    return picture;
                }
            }
            picture = new FeedCardImageViewContainer(getContext());
            addView(picture, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return picture;
    }

    /** Shows or hides the play button, centred over the cover. */
    public final void showPlayer(boolean show) {
        if (show && playerView == null) {
            playerView = new FeedPlayerView(getContext());
            final int size = (int) (56 * getResources().getDisplayMetrics().density);
            addView(playerView, new LayoutParams(size, size, Gravity.CENTER));
        }
        if (playerView != null) {
            playerView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onCoverVisible(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = (int) (width * ratio);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        if (!measured) {
            measured = true;
            // A cover at least as high as wide is shown in full.
            if (listener != null) {
                listener.onCoverExpand(this, ratio >= 1f);
            }
        }
    }

    /** Told when the cover comes on screen and when it is laid out at a new size. */
    public interface Listener {
        void onCoverVisible(FeedCardCoverMainLayout view);

        void onCoverExpand(FeedCardCoverMainLayout view, boolean full);
    }
}
