package com.garlemex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.TitleScrollable;

/**
 * The frame that holds a content page's hero header (cover, backdrop, title and details). The
 * header scrolls with the list and reports where its title sits, so that the page can show its
 * toolbar title once the list is scrolled past it.
 */
public class HeroHeaderContainer extends FrameLayout implements TitleScrollable {

    public HeroHeaderContainer(Context context) {
        super(context);
    }

    public HeroHeaderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeroHeaderContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Moves the header up by the list's scroll position. */
    @Override
    public final void setYScroll(float position) {
        setTranslationY(-position);
    }

    /**
     * The top of the header's title (its first text view, depth first) in this container's
     * coordinates; the container's height when it holds no text.
     */
    @Override
    public final int getTitleYPosition() {
        final View title = findFirstText(this);
        if (title == null) {
            return getHeight();
        }
        int y = 0;
        View view = title;
        while (view != this) {
            y += view.getTop();
            view = (View) view.getParent();
        }
        return y;
    }

    private static View findFirstText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            final View child = group.getChildAt(i);
            if (child instanceof TextView) {
                return child;
            }
            if (child instanceof ViewGroup) {
                final View found = findFirstText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
