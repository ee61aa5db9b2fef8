/*
 * Error row with a title view: a tap on the retry button calls onRetry on the listener's
 * controller, while every other click goes to ClickableHolder's own onClick.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class ErrorViewHolder extends ClickableHolder {
    public final TextView titleView;
    private final View view;
    private final HolderClickListener listener;

    public ErrorViewHolder(View view, HolderClickListener listener) {
        super(view, listener, 3);
        this.listener = listener;
        this.view = view;
        View titleview = this.view.findViewById(R.id.title);
        titleView = (TextView) titleview;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_playerinfo_retry) {
            HolderClickListener listener = this.listener;
            getAdapterPosition();
            listener.controller.onRetry();
        } else {
            super.onClick(v);
        }
    }
}
