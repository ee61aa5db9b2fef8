package com.garlemex.android.ui.recyclerview.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.OutlineProviders;
import com.garlemex.android.ui.widget.imageview.DiaporamaImageView;

/**
 * The cover of a card: the cover image, an optional play button in its corner, and two optional
 * texts over the image (an extra line at the top, an overlay line at the bottom). The play button
 * shows the playing state: 1 playing (pause icon), anything else a play icon; 2 (loading) also dims
 * the button.
 */
public class CardCoverView extends FrameLayout {

    /** Told when the play button is tapped. */
    public interface OnPlayButtonListener {
        void onPlayButtonClicked();
    }

    /** Style 1 shows the cover as a circle; any other style keeps it rectangular. */
    public static final int STYLE_CIRCLE = 1;

    private final ImageView cover;
    private final ImageView playButton;
    private final TextView extraText;
    private final TextView overlayText;
    private boolean playButtonDisplay = true;
    private int playingState = -1;

    public CardCoverView(Context context) {
        this(context, null);
    }

    public CardCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A diaporama view, so diaporama cards can cycle their pictures in the same cover.
        cover = new DiaporamaImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        extraText = createText(context, Gravity.TOP | Gravity.START);
        overlayText = createText(context, Gravity.BOTTOM | Gravity.START);
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    private TextView createText(Context context, int gravity) {
        TextView text = new TextView(context);
        text.setVisibility(GONE);
        text.setSingleLine(true);
        text.setEllipsize(TextUtils.TruncateAt.END);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return text;
    }

    @NonNull
    public ImageView getCover() {
        return cover;
    }

    public void setCoverStyle(int style) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cover.setOutlineProvider(style == STYLE_CIRCLE ? OutlineProviders.circleOutline : OutlineProviders.roundedOutline);
            cover.setClipToOutline(style == STYLE_CIRCLE);
        }
    }

    /** Rounds the corners of the cover by the given radius in pixels (0: square corners). */
    public void setRadius(final int radius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cover.setOutlineProvider(new android.view.ViewOutlineProvider() {
                @Override
                public void getOutline(View view, android.graphics.Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            cover.setClipToOutline(radius > 0);
        }
    }

    public void setOnPlayButtonListener(@Nullable final OnPlayButtonListener listener) {
        playButton.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPlayButtonClicked();
            }
        });
    }

    public void setPlayButtonDisplay(boolean display) {
        playButtonDisplay = display;
        playButton.setVisibility(display ? VISIBLE : GONE);
    }

    public void setPlayButtonSize(int size) {
        LayoutParams params = (LayoutParams) playButton.getLayoutParams();
        params.width = size;
        params.height = size;
        playButton.setLayoutParams(params);
    }

    public void setPlayingState(int state) {
        if (playingState == state) {
            return;
        }
        playingState = state;
        playButton.setImageResource(state == 1 ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        playButton.setAlpha(state == 2 ? 0.5f : 1f);
        playButton.setVisibility(playButtonDisplay ? VISIBLE : GONE);
    }

    /** Empty texts are hidden. */
    public void setCoverTexts(@Nullable String extra, @Nullable String overlay) {
        setTextOrHide(extraText, extra);
        setTextOrHide(overlayText, overlay);
    }

    private static void setTextOrHide(TextView view, @Nullable String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
