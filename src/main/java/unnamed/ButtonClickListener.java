/*
 * Click handler that asks the EmptyStateModel to open the URL given at construction, the same URL
 * on every click.
 */
package unnamed;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    final ButtonViewHolder holder;
    final EmptyStateModel model;
    final String url;

    public ButtonClickListener(ButtonViewHolder holder,
                               EmptyStateModel model, String url) {
        this.holder = holder;
        this.model = model;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        model.openUrl(this.url);
    }
}
