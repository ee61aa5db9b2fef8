package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * A {@link TextBlock} which optionally contains an icon.
 */
public final class IconTextBlock extends TextBlock {
    public boolean showIcon;
    private int iconOffset;
    private final Drawable icon;
    /**
     * Horizontal slot reserved for the icon, wider than or equal to the drawable itself.
     */
    private final int iconWidth;
    private final int endPadding;

    /**
     * Constructor
     *
     * @param paint the paint that should be used to draw the TextBlock's text
     * @param context the context that this TextBlock is running in
     */
    public IconTextBlock(TextPaint paint, Context context) {
        // text aligned to the top of the bounds
        super(paint, 2);
        icon = ContextCompat.getDrawable(context, R.drawable.ic_verified_white_24dp);
        iconWidth = context.getResources().getDimensionPixelSize(R.dimen.title_icon_width);
        endPadding = context.getResources().getDimensionPixelSize(R.dimen.title_end_padding);
    }

    @Override
    public final void relayout() {

        final int textWidth = textBounds.right - textBounds.left;
        if (TextUtils.isEmpty(text) || textWidth == 0) return;

        iconOffset = 0;

        if (showIcon) iconOffset += iconWidth;

        // Leaves room for the icon slot and end padding. Example: width 300, icon 40 and padding
        // 16 give 244 for text.
        relayoutWithWidth(textWidth - iconOffset - endPadding);

        // Right edge of the drawn first line. The icon follows the text, not the full bounds
        // width.
        final int textRight = (int) layout.getLineWidth(0);

        if (showIcon) positionDrawable(icon, layout, iconWidth, textRight + endPadding);
    }

    @Override
    protected final void drawExtras(@NonNull Canvas canvas) {
        if (!showIcon)
            return;
        icon.draw(canvas);
    }
}
