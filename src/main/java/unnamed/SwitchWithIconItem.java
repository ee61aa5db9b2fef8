/*
 * SwitchItem of view type 6 that sets one fixed drawable after super, so callers cannot choose the
 * icon.
 */
package unnamed;

public final class SwitchWithIconItem extends SwitchItem {
    public SwitchWithIconItem(final CharSequence subtitle, final boolean checked, final ToggleListener listener) {
        super(subtitle, checked, listener);

        this.iconRes = 2130838095;
    }

    @Override
    public final int getViewType() {
        return 6;
    }
}
