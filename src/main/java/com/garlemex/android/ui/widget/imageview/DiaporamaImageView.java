/*
 * Shows one picture, or cycles through a list of them while the view is attached. setContent
 * replaces the list and shows the first item; showCurrent loads the item at index through Glide
 * with the current placeholder and transformations; nextSlide advances index and re-posts itself
 * every three seconds. The attach and detach callbacks remove any pending slide, so at most one
 * chain of slides is scheduled. The placeholder and transformations are read at each load, so
 * setting them before setContent makes them apply to the first picture.
 */
package com.garlemex.android.ui.widget.imageview;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * An image view that shows one picture, or cycles through several (a diaporama) while it is
 * attached, loading each through Glide with the placeholder and transformations set.
 */
public class DiaporamaImageView extends ImageView {
    /** How long each picture stays before the next one. */
    private static final long SLIDE_DURATION_MS = 3000L;

    @NonNull
    private final List<Object> content = new ArrayList<>();
    @NonNull
    private BitmapTransformation[] transformations = new BitmapTransformation[0];
    @DrawableRes
    private int placeHolder;
    private int index;

    /**
     * Each run shows the next picture and schedules itself again, forming one chain until removed;
     * with three pictures the index goes 0, 1, 2, 0.
     */
    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            index = (index + 1) % content.size();
            showCurrent();
            postDelayed(this, SLIDE_DURATION_MS);
        }
    };

    public DiaporamaImageView(Context context) {
        super(context);
    }

    public DiaporamaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlaceHolder(@DrawableRes int placeHolder) {
        this.placeHolder = placeHolder;
    }

    public void setTransformations(@NonNull BitmapTransformation[] transformations) {
        this.transformations = transformations;
    }

    /** Shows the first picture of the list and, with more than one, starts cycling. */
    public void setContent(@Nullable List<Object> pictures) {
        // Cancelling first keeps a single chain; otherwise an old chain would keep advancing over
        // the new list alongside the new one.
        removeCallbacks(nextSlide);
        content.clear();
        if (pictures != null) {
            content.addAll(pictures);
        }
        index = 0;
        if (content.isEmpty()) {
            // An empty or null list clears any pending Glide load for this view, so a late result
            // cannot replace the placeholder.
            Glide.clear(this);
            setImageResource(placeHolder);
            return;
        }
        showCurrent();
        startCycling();
    }

    private void showCurrent() {
        Glide.with(getContext()).load(content.get(index)).placeholder(placeHolder).error(placeHolder)
                .transform(transformations).into(this);
    }

    private void startCycling() {
        // A single picture needs no cycling, and a detached view starts its chain later from
        // onAttachedToWindow.
        if (content.size() > 1 && isAttachedToWindow()) {
            postDelayed(nextSlide, SLIDE_DURATION_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first means a repeated attach cannot stack a second chain.
        removeCallbacks(nextSlide);
        startCycling();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cycling stops while detached and resumes from the current index on the next attach.
        removeCallbacks(nextSlide);
        super.onDetachedFromWindow();
    }
}
