/*
 * A clickable row that keeps the URL from its last bind and asks the listener to open it on click.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class LinkTextViewHolder extends ClickableViewHolder {
  @android.support.annotation.Nullable
  private String url;
  @android.support.annotation.NonNull
  private final EmptyStateModel listener;

  public LinkTextViewHolder(@android.support.annotation.NonNull View view, @android.support.annotation.NonNull EmptyStateModel emptyStateModel) {
    super(view);
    listener = emptyStateModel;
  }

  @Override
  public final void onItemClicked() {
    // A null or empty URL makes the click do nothing, so rows bound without a link do not react.
    if (!TextUtils.isEmpty(url)) {
      listener.openUrl(url);
    }
  }

  public final void bind(@android.support.annotation.Nullable String title, @android.support.annotation.Nullable String link, @android.support.annotation.Nullable String subtitle) {
    url = link;
    setLabels(title, subtitle);
  }
}
