/*
 * A list row of view type 5 with an on or off state and a ToggleListener; the constructor always
 * sets selected to true.
 */
package unnamed;

public class SwitchItem extends ListItem {
    public boolean        checked;
    public ToggleListener listener;

    public SwitchItem(final CharSequence subtitle, final boolean checked, final ToggleListener listener) {
        this.subtitle = subtitle;
        this.selected = true;
        this.checked = checked;
        this.listener = listener;
    }

    @Override
    public int getViewType() {
        return 5;
    }

    public interface ToggleListener {
        boolean onToggle(boolean on);
    }
}
