/*
 * SwitchItem of view type 9 that also sets a title line after the base constructor fills the
 * subtitle, state and listener.
 */
package unnamed;

public final class SwitchWithSubtitleItem extends SwitchItem {
    public SwitchWithSubtitleItem(final CharSequence subtitle, final CharSequence title, final boolean checked, final ToggleListener listener) {
        super(subtitle, checked, listener);

        this.title = title;
    }

    @Override
    public final int getViewType() {
        return 9;
    }
}
