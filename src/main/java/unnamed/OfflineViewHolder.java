/*
 * Feed row that switches between its content wrapper and an offline message with a retry button.
 * The message and button texts are set once in the constructor, and a retry tap goes straight to
 * the RetryHandler. create inflates the offline feed layout for it.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class OfflineViewHolder extends LyricsViewHolderRoot.ViewHolder {
    private View offlineView;
    private View contentView;
    private TextView retryButton;

    public OfflineViewHolder(@NonNull View itemView, @NonNull final RetryHandler retryHandler) {
        super(itemView);
        contentView = itemView.findViewById(R.id.wrapper);
        offlineView = itemView.findViewById(R.id.layout_offline);

        TextView offlineTv = (TextView) offlineView.findViewById(R.id.text_message);
        offlineTv.setText(FormattedText.of("message.feed.offline.title.connectionLost"));

        retryButton = (TextView) itemView.findViewById(R.id.btn_offlineinfo_retry);
        retryButton.setText(FormattedText.of("action.retry"));
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryHandler.onRetry();
            }
        });
    }

    public static OfflineViewHolder create(LayoutInflater inflater, ViewGroup parent, RetryHandler retryHandler) {
        return new OfflineViewHolder(inflater.inflate(R.layout.feed_offline__item, parent, false), retryHandler);
    }

    /**
     * The two views always get opposite visibility. INVISIBLE rather than GONE keeps the hidden
     * view's space in the layout, so toggling does not reflow the row.
     */
    public final void setOffline(boolean offline) {
        if (offline) {
            offlineView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.INVISIBLE);
        } else {
            offlineView.setVisibility(View.INVISIBLE);
            contentView.setVisibility(View.VISIBLE);
        }
    }
}
