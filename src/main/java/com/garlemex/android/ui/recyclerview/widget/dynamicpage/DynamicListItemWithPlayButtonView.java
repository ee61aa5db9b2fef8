/*
 * Builds a dynamic page item in code: a cover image with a play button pinned to its bottom end
 * corner, then a title line and a badge line stacked under it. Callers fill it through three
 * methods: setTexts for the two lines, getCoverView to load an image into the cover themselves,
 * and setPlayingState, which passes the state on to the play button.
 */
package com.garlemex.android.ui.recyclerview.widget.dynamicpage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlemex.android.ui.widget.PlayButton;

/**
 * A dynamic page item with a play button over its cover: the cover, the title and a badge line.
 */
public class DynamicListItemWithPlayButtonView extends LinearLayout {

    private final ImageView coverView;
    private final PlayButton playButton;
    private final TextView titleView;
    private final TextView badgeView;

    public DynamicListItemWithPlayButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        FrameLayout coverFrame = new FrameLayout(context);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Together with the WRAP_CONTENT height, the cover takes the height that the image's
        // aspect ratio gives it.
        coverView.setAdjustViewBounds(true);
        coverFrame.addView(coverView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        playButton = new PlayButton(context, null);
        // The whole item starts the playback; the button only shows the state.
        playButton.setClickable(false);
        coverFrame.addView(playButton, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        addView(coverFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Each createLine call appends its line to this layout, so the title comes before the
        // badge.
        titleView = createLine(context);
        badgeView = createLine(context);
    }

    private TextView createLine(Context context) {
        TextView line = new TextView(context);
        line.setSingleLine(true);
        line.setEllipsize(TextUtils.TruncateAt.END);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return line;
    }

    /** An empty badge hides the badge line. */
    public final void setTexts(@Nullable CharSequence title, @Nullable CharSequence badge) {
        titleView.setText(title);
        badgeView.setText(badge);
        // TextUtils.isEmpty is true for null too, so a null badge also hides the line; the title
        // is set but never hidden.
        badgeView.setVisibility(TextUtils.isEmpty(badge) ? GONE : VISIBLE);
    }

    @NonNull
    public final ImageView getCoverView() {
        return coverView;
    }

    public final void setPlayingState(int state) {
        playButton.setState(state);
    }
}
