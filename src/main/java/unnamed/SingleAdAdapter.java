/*
 * A section holding at most one ad. It reports one row when an ad is set and none otherwise, and
 * returns that ad for any position.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class SingleAdAdapter extends FlagGatedSection<AdResponse> {
  @Nullable
  private AdResponse item;

  public SingleAdAdapter() {
    super(1);
  }

  @Override
  @NonNull
  public final String getName(int i) {
    return "";
  }

  public final void setItem(@Nullable AdResponse adResponse) {
    item = adResponse;
    // Setting null drops the count to 0, and listeners are notified either way.
    notifyChanged();
  }

  @Override
  public final int getLayoutRes(int i) {
    return 2131755153;
  }

  @Override
  public final int getItemCountInternal() {
    return (item == null) ? 0 : 1;
  }

  @Override
  public final Object getItem(int i) {
    return item;
  }
}
