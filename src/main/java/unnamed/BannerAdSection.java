/*
 * Exposes a single row holding the ad unit id, shown only while the default flag bit 1 is set and
 * the section is still visible. Calling show() clears that visibility once and notifies observers,
 * so the row count drops to 0 and stays there.
 */
package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

public final class BannerAdSection extends FlagGatedSection<String> {
    private boolean visible;
    private final String adUnitId;

    public BannerAdSection(String adUnitId) {
        this.visible = true;
        this.adUnitId = adUnitId;
    }

    @Override
    @NonNull
    public final String getName(int position) {
        return "banner_ad";
    }

    @Override
    @IdRes
    public final int getLayoutRes(int position) {
        return 2131755143;
    }

    public final void show() {
        // Only the first call changes anything; after that visible is false, so later calls skip
        // the notification.
        if (this.visible) {
            this.visible = false;
            this.notifyChanged();
        }
    }

    @Override
    public final int getItemCountInternal() {
        return this.visible ? 1 : 0;
    }

    @Override
    public final Object getItem(int position) {
        return this.adUnitId;
    }
}
