/*
 * Row backed by a GoToView that opens targetUrl through the EmptyStateModel when tapped. The
 * caller sets targetUrl after construction.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.garlemex.android.ui.recyclerview.widget.items.GoToView;

public final class GoToViewHolder extends LyricsViewHolderRoot.ViewHolder {
    @NonNull
    public final GoToView goToView;
    public String targetUrl;

    public GoToViewHolder(@NonNull GoToView goToView, @NonNull final EmptyStateModel model) {
        super(goToView);
        this.goToView = goToView;
        goToView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A tap while targetUrl is null or empty does nothing, so a row whose URL is not
                // yet set is inert.
                if (!TextUtils.isEmpty(GoToViewHolder.this.targetUrl)) {
                    model.openUrl(GoToViewHolder.this.targetUrl);
                }
            }
        });
    }
}
