package com.garlemex.android.ui.widget.feed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.BaseCard;

/**
 * The picture of a legacy feed card. A {@link LoadTask}, run on {@link #executor}, loads the
 * card's picture off the main thread; the {@link #coverAnimator} shows it with a fade-in once it
 * is there, and shows it again when the same card is bound anew.
 */
public class FeedCardImageViewContainer extends ImageView {
    /** One background thread for all feed pictures, so they load one after the other. */
    private static final Executor LOADER = Executors.newSingleThreadExecutor();
    private static final long FADE_IN_MS = 300L;

    @NonNull
    public final Executor executor = LOADER;
    @Nullable
    public List selectedPositions;
    public int sectionPosition;
    /** The card whose picture this shows. */
    @Nullable
    public BaseCard card;
    /** The load under way, if any. */
    @Nullable
    public LoadTask loadTask;
    @NonNull
    public final CoverAnimator coverAnimator = new CoverAnimator();
    /** The picture of {@link #card}, once loaded. */
    @Nullable
    private Bitmap loaded;

    public FeedCardImageViewContainer(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public FeedCardImageViewContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public FeedCardImageViewContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Forgets the picture of the previous card and drops its load. */
    public final void reset() {
        if (loadTask != null) {
            loadTask.cancelled = true;
            loadTask = null;
        }
        loaded = null;
        coverAnimator.cancel();
    }

    /** The load of one card's picture; its result is dropped if the view moved to another card. */
    public static final class LoadTask implements Runnable {
        @NonNull
        private final FeedCardImageViewContainer view;
        @Nullable
        private final BaseCard card;
        volatile boolean cancelled;

        public LoadTask(@NonNull FeedCardImageViewContainer view) {
            this.view = view;
            this.card = view.card;
        }

        @Override
        public void run() {
            if (cancelled || card == null || card.getArtistInfo() == null) {
                return;
            }
            final int width = view.getWidth() > 0 ? view.getWidth() : com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;
            final int height = view.getHeight() > 0 ? view.getHeight() : com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;
            final Bitmap bitmap;
            try {
                bitmap = Glide.with(view.getContext().getApplicationContext()).load(card.getArtistInfo())
                        .asBitmap().centerCrop().into(width, height).get();
            } catch (Exception e) {
                // No picture: the cover stays empty.
                return;
            }
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled && view.loadTask == LoadTask.this && view.card == card) {
                        view.loaded = bitmap;
                        view.loadTask = null;
                        view.coverAnimator.start();
                    }
                }
            });
        }
    }

    /** Fades the loaded picture in. */
    public final class CoverAnimator {
        @Nullable
        private ObjectAnimator animator;

        /** Fades the picture in if it is loaded; else the end of the load does. */
        public final void start() {
            if (loaded == null) {
                return;
            }
            cancel();
            setImageBitmap(loaded);
            setAlpha(0f);
            animator = ObjectAnimator.ofFloat(FeedCardImageViewContainer.this, "alpha", 0f, 1f);
            animator.setDuration(FADE_IN_MS);
            animator.start();
        }

        /** Shows the picture of the same card again, with a new fade-in. */
        public final void restart() {
            start();
        }

        final void cancel() {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            setAlpha(1f);
        }
    }
}
