/*
 * Lays out a list row by hand. initViews finds the cover, love and menu views in the inflated
 * layout and builds the paint and TextBlock that draw the text. Subclasses pass their text through
 * setTexts, which records how many lines there are. onMeasure sizes the row to fit the tallest
 * child or those lines, and onLayout puts the cover at the left and the menu and love icon at the
 * right, giving the text the space between.
 */
package com.garlemex.android.ui.recyclerview.widget.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import unnamed.PlayerItemView;
import unnamed.R;
import unnamed.TextBlock;

/**
 * The row shared by the list item views: a cover on the left, the text lines drawn by a
 * {@link TextBlock} in the middle (the first line in the primary colour, the others in the
 * secondary colour), the love icon and the menu on the right.
 */
public abstract class CoverItemView<T> extends PlayerItemView<T> {

    private TextPaint textPaint;
    private int lineCount;

    public CoverItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.initViews(context, attrs, defStyleAttr, defStyleRes);
        coverView = findViewById(R.id.cover);
        loveIconView = findViewById(R.id.button_love);
        menuView = findViewById(R.id.menu);
        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        // Converts 16 sp to pixels for the current display, so the size follows the font scale; at
        // a density of 2 and a font scale of 1 it is 32 px.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
        textPaint.setColor(primaryColors.getDefaultColor());
        highlighter = new TextBlock(textPaint);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_item_cover_love_menu;
    }

    /** Sets the text lines (title first; empty lines are left out) and lays the row out again. */
    protected final void setTexts(CharSequence... lines) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        // Reset on each call so the count matches only the new lines. Null or empty entries are
        // skipped and not counted, so ("Title", "", "Artist") gives "Title\nArtist" and a count of
        // 2.
        lineCount = 0;
        for (CharSequence line : lines) {
            if (!TextUtils.isEmpty(line)) {
                if (lineCount > 0) {
                    text.append('\n').append(createStyledText(line, secondaryColors));
                } else {
                    text.append(line);
                }
                lineCount++;
            }
        }
        highlighter.text = text;
        // A new line count can change the row's height in onMeasure, and onLayout is where the
        // TextBlock is laid out again for the new text.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = getItemHeight();
        for (View child : new View[]{coverView, loveIconView, menuView}) {
            if (child != null && child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                height = Math.max(height, getStackedHeight(this, child));
            }
        }
        // Example: two lines at a font spacing of 19.2 px need ceil(38.4) = 39 px, before the
        // vertical padding is added.
        int textHeight = (int) Math.ceil(lineCount * textPaint.getFontSpacing());
        height = Math.max(height, textHeight + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        int left = getPaddingLeft();
        int right = (r - l) - getPaddingRight();
        if (coverView != null && coverView.getVisibility() != GONE) {
            // Centres the cover vertically: a 64 px row and a 48 px outer cover height give a top
            // of 8.
            layoutAtLeft(coverView, left, (height - getMeasuredOuterHeight(coverView)) / 2, coverView.getMeasuredWidth(), coverView.getMeasuredHeight());
            left += getMeasuredOuterWidth(coverView);
        }
        // The menu is placed first at the far right and the love icon to its left, each one moving
        // the right edge in by its outer width.
        for (View child : new View[]{menuView, loveIconView}) {
            if (child != null && child.getVisibility() != GONE) {
                layoutAtRight(child, right, (height - getMeasuredOuterHeight(child)) / 2, child.getMeasuredWidth(), child.getMeasuredHeight());
                right -= getMeasuredOuterWidth(child);
            }
        }
        highlighter.textBounds.set(left, 0, right, height);
        highlighter.relayout();
        layoutPlayingIcon();
    }
}
