/*
 * Builds a tablet flow card in code: a vertical stack of a cover frame, which is an image with a
 * centred play button over it, followed by a title line and a subtitle line. setPlaceholder and
 * setTransformations only store values. setCovers reads those values when it starts a Glide load,
 * so they must be called before setCovers to take effect on that load. setListener sends card taps
 * and play-button taps to separate callbacks, and the stored mode is only kept here for the caller
 * to read back.
 */
package com.garlemex.android.ui.recyclerview.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.garlemex.android.ui.widget.PlayButton;

import java.util.List;

import unnamed.CoverCardView;

/**
 * The flow card of the tablet layouts: a cover with a play button, and the title and subtitle
 * under it. A tap on the card and a tap on the play button go to the {@link Listener}.
 */
public class TabletFlowView extends LinearLayout implements CoverCardView {

    /** What a tap on the card does (the holder decides; the play button always plays). */
    public static final class Mode {
        /**
         * Plain int constants; setMode stores whichever int it is given without checking it
         * against these.
         */
        public static final int PLAY = 0;
        public static final int NOTIFY = 1;

        private Mode() {
        }
    }

    public interface Listener {
        void onItemClicked();

        void onPlayClicked();
    }

    private final ImageView coverView;
    private final PlayButton playButton;
    private final TextView titleView;
    private final TextView subtitleView;
    @DrawableRes private int placeholder;
    /**
     * Starts empty, so setCovers applies no transformation until setTransformations supplies some.
     */
    private BitmapTransformation[] transformations = new BitmapTransformation[0];
    private int mode = Mode.PLAY;

    public TabletFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        FrameLayout coverFrame = new FrameLayout(context);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With a WRAP_CONTENT height, this makes the cover's height follow the image's aspect
        // ratio instead of a fixed size.
        coverView.setAdjustViewBounds(true);
        coverFrame.addView(coverView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        playButton = new PlayButton(context, null);
        coverFrame.addView(playButton, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(coverFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // createLine adds each line to this layout as it goes, so these two calls decide the order
        // under the cover: title, then subtitle.
        titleView = createLine(context);
        subtitleView = createLine(context);
    }

    private TextView createLine(Context context) {
        TextView line = new TextView(context);
        line.setSingleLine(true);
        line.setEllipsize(TextUtils.TruncateAt.END);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return line;
    }

    /** One of the {@link Mode} values. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setListener(@Nullable final Listener listener) {
        // A null listener removes both click listeners. A non-null one is captured by both
        // anonymous listeners, so a later setListener call replaces both together.
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClicked();
            }
        });
        playButton.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPlayClicked();
            }
        });
    }

    @NonNull
    @Override
    public View getView() {
        // Returns this view itself, so callers working through the CoverCardView interface can
        // handle it as a View.
        return this;
    }

    /** Shows the first cover; none shows the placeholder. */
    @Override
    public void setCovers(@Nullable List<Object> covers) {
        if (covers == null || covers.isEmpty()) {
            // Cancels any Glide load still pending for this image, so it can't finish later and
            // replace the placeholder, for example when the view is reused.
            Glide.clear(coverView);
            coverView.setImageResource(placeholder);
            return;
        }
        // Only the first cover is loaded; the placeholder stands in both while loading and when
        // the load fails.
        DrawableRequestBuilder<Object> request = Glide.with(getContext()).load(covers.get(0)).placeholder(placeholder).error(placeholder);
        if (transformations.length > 0) {
            request = request.transform(transformations);
        }
        request.into(coverView);
    }

    @Override
    public void setPlaceholder(@DrawableRes int placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public void setPlayButtonVisibility(boolean visible) {
        playButton.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setPlayingState(int playingState) {
        playButton.setState(playingState);
    }

    @Override
    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
        // A null or empty subtitle removes the line from the layout; the title line stays visible
        // even when empty.
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setTransformations(@NonNull BitmapTransformation... transformations) {
        this.transformations = transformations;
    }
}
