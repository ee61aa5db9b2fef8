/*
 * Wraps a section and reports zero rows and a zero count while disabled, forwarding everything
 * else to the delegating base. setEnabled notifies observers only when the state actually changes.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class ToggleSection extends DelegatingAdapter {
    private boolean visible;

    public static ToggleSection wrap(@NonNull Section source) {
        return new ToggleSection(source);
    }

    private ToggleSection(@NonNull Section source) {
        super(source);
        this.visible = true;
    }

    @Override
    public final int getItemCount() {
        return this.visible ? super.getItemCount() : 0;
    }

    public final void setEnabled(boolean desired) {
        if (this.visible != desired) {
            this.visible = desired;
            this.notifyObservers();
        }
    }

    /**
     * There is nothing to refresh here, because visibility does not depend on the source's
     * contents.
     */
    @Override
    protected final void onSourceChanged() {
    }

    /**
     * While hidden, getCount also reports 0, so it agrees with getItemCount.
     */
    @Override
    public final int getCount() {
        return this.visible ? super.getCount() : 0;
    }
}
