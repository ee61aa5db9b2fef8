package com.garlemex.android.ui.widget.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * An image view that shows the bitmaps loaded into it with rounded corners.
 */
public class RoundedImageView extends ImageView {

    /** Corner radius in dp. */
    private static final float CORNER_RADIUS_DP = 4f;

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A Glide bitmap target that puts the loaded bitmap into this view, rounded.
     */
    public final BitmapImageViewTarget getGlideTarget() {
        return new BitmapImageViewTarget(this) {
            @Override
            protected void setResource(Bitmap resource) {
                if (resource == null) {
                    super.setResource(null);
                    return;
                }
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                drawable.setCornerRadius(CORNER_RADIUS_DP * getResources().getDisplayMetrics().density);
                setImageDrawable(drawable);
            }
        };
    }
}
