package com.garlemex.feature.onboarding.animations;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseStackAdapter;
import unnamed.StackCard;

/**
 * A stack of cards, the top one showing the item at the current index and up to two more below
 * it. The top card follows the finger once it has the touch listener (the stack itself); let go
 * far enough to a side, it tells the callback of a swipe (right: liked, left: passed), otherwise
 * it goes back in place. The swipe animators take the top card off the stack.
 */
public class OnboardingStackView extends FrameLayout implements View.OnTouchListener, BaseStackAdapter.Observer {

    /** How a card moves: off to the right, off to the left, or a bounce in place. */
    public enum Swipe {
        RIGHT, LEFT, BOUNCE
    }

    /** Told of the user's swipes and of a change of the cards' size. */
    public interface Callback {
        void notifySwipe(boolean liked, int position);

        void notifyAllItemsChanged();
    }

    private static final int VISIBLE_CARDS = 3;
    private static final long SWIPE_DURATION_MS = 300L;

    /** The cards shown, the top one first. */
    public final ArrayDeque<StackCard> cards = new ArrayDeque<>();

    /** Card views on their way off the stack. */
    private final List<View> leavingViews = new ArrayList<>();

    @Nullable
    private BaseStackAdapter adapter;

    @Nullable
    private Callback callback;

    private int index;

    private float downX;
    private float downY;

    public OnboardingStackView(Context context) {
        super(context);
    }

    public OnboardingStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnboardingStackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(@NonNull BaseStackAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.observer = null;
        }
        this.adapter = adapter;
        adapter.observer = this;
        rebuild();
    }

    public void setCallback(@Nullable Callback callback) {
        this.callback = callback;
    }

    /** Shows the item at the index on the top card. */
    public void setIndex(int index) {
        this.index = index;
        rebuild();
    }

    @Override
    public void onDataSetChanged() {
        rebuild();
    }

    @Override
    public void onItemChanged(int itemIndex) {
        if (adapter == null) {
            return;
        }
        for (StackCard card : cards) {
            if (card.index == itemIndex) {
                adapter.bindView(card.view, itemIndex);
            }
        }
    }

    /** Makes the cards of the items from the index on, the top one last so it is drawn above. */
    private void rebuild() {
        for (StackCard card : cards) {
            removeView(card.view);
        }
        cards.clear();
        if (adapter == null) {
            return;
        }
        final int end = Math.min(adapter.getCount(), index + VISIBLE_CARDS);
        for (int i = index; i < end; i++) {
            final View view = adapter.createView(this);
            adapter.bindView(view, i);
            final float scale = 1f - 0.05f * (i - index);
            view.setScaleX(scale);
            view.setScaleY(scale);
            // Each lower card goes under the ones added before it, and all under the leaving ones.
            addView(view, 0);
            cards.addLast(new StackCard(view, i));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (callback != null && (w != oldw || h != oldh)) {
            callback.notifyAllItemsChanged();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final StackCard top = cards.peek();
        // Swiping is off (disabled view) while a choice is being shown.
        if (!isEnabled() || top == null || top.view != view) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX() - view.getTranslationX();
                downY = event.getRawY() - view.getTranslationY();
                return true;
            case MotionEvent.ACTION_MOVE:
                final float dx = event.getRawX() - downX;
                view.setTranslationX(dx);
                view.setTranslationY(event.getRawY() - downY);
                view.setRotation(dx / Math.max(1, getWidth()) * 20f);
                return true;
            case MotionEvent.ACTION_UP:
                final float moved = view.getTranslationX();
                if (Math.abs(moved) > getWidth() / 4f
                    && Math.abs(moved) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // The listener is taken off until the next card is ready for touch.
                    view.setOnTouchListener(null);
                    if (callback != null) {
                        callback.notifySwipe(moved > 0, top.index);
                    }
                } else {
                    moveBack(view);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                moveBack(view);
                return true;
            default:
                return false;
        }
    }

    private static void moveBack(View view) {
        view.animate().translationX(0f).translationY(0f).rotation(0f).setDuration(SWIPE_DURATION_MS).start();
    }

    /**
     * An animator of the top card: RIGHT and LEFT take it off the stack (it leaves the view when
     * the animation is over), BOUNCE makes it jump in place. With no card it does nothing.
     */
    @NonNull
    public Animator createSwipeAnimator(@NonNull Swipe swipe) {
        // A card still leaving from an earlier swipe goes at once.
        for (View leaving : leavingViews) {
            removeView(leaving);
        }
        leavingViews.clear();
        final StackCard top = cards.peek();
        if (top == null) {
            return ValueAnimator.ofFloat(0f, 1f).setDuration(SWIPE_DURATION_MS);
        }
        final View view = top.view;
        if (swipe == Swipe.BOUNCE) {
            return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.05f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.05f, 1f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, view.getTranslationX(), 0f),
                PropertyValuesHolder.ofFloat(View.ROTATION, view.getRotation(), 0f))
                .setDuration(SWIPE_DURATION_MS);
        }
        cards.poll();
        leavingViews.add(view);
        view.setOnTouchListener(null);
        final float direction = swipe == Swipe.RIGHT ? 1f : -1f;
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, view.getTranslationX(), direction * getWidth() * 1.5f),
            PropertyValuesHolder.ofFloat(View.ROTATION, view.getRotation(), direction * 30f));
        animator.setDuration(SWIPE_DURATION_MS);
        // An update listener, as the fragment takes the animator listeners off when it cancels.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation.getAnimatedFraction() >= 1f && leavingViews.remove(view)) {
                    removeView(view);
                }
            }
        });
        return animator;
    }
}
