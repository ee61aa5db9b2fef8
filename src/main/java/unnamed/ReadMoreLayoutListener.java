/*
 * One-shot global layout listener. Once the description text has been laid out, it shows the
 * read-more label if the description's last line is cut off by an ellipsis, and then unregisters
 * itself.
 */
package unnamed;

import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;

public final class ReadMoreLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ReadMoreViewHolder holder;

    public ReadMoreLayoutListener(ReadMoreViewHolder readMoreViewHolder) {
        this.holder = readMoreViewHolder;
    }

    @Override
    public final void onGlobalLayout() {
        Layout layout = this.holder.descriptionView.getLayout();
        if (layout != null) {
            int linesCount = layout.getLineCount();
            // show "read more" only when the last line is ellipsized
            if (linesCount > 0 && layout.getEllipsisCount(linesCount - 1) > 0) {
                this.holder.readMoreView.setText(FormattedText.of("action.readmore"));
                this.holder.readMoreView.setVisibility(View.VISIBLE);
            }
        }
        // Removed on every call, even when no layout was available, so the check runs at most once
        // per registration.
        this.holder.descriptionView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
