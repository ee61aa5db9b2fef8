/*
 * Binds an item to a row with a title and a switch. For switch items, the switch shows the item's
 * checked and enabled state, and changes go back through the item's listener. Clicks on the row
 * toggle the switch, and that toggle goes through the same path.
 */
package unnamed;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.List;

public class ToggleViewHolder extends ItemHolder implements CompoundButton.OnCheckedChangeListener {
    /**
     * The last switch item bound; non-switch items leave this unchanged.
     */
    private SwitchItem switchItem;
    private final SwitchCompat switchView;
    private final TextView textView;

    public ToggleViewHolder(View view, ViewBinder viewBinder) {
        super(view, viewBinder);
        this.textView = (TextView) this.itemView.findViewById(R.id.TextView_viewHolder_title);
        this.switchView = (SwitchCompat) this.itemView.findViewById(R.id.SwitchCompat_viewHolder_checker);
    }

    @Override
    public void bind(ListItem listItem, List<Object> payloads) {
        super.bind(listItem, payloads);
        if (listItem instanceof SwitchItem) {
            this.switchItem = (SwitchItem) listItem;
            // A listener attached in an earlier bind may fire here, but switchItem already refers
            // to the new item and its checked value matches, so the toggle callback is skipped.
            this.switchView.setChecked(((SwitchItem) listItem).checked);
            this.switchView.setOnCheckedChangeListener(this);
            this.switchView.setEnabled(listItem.enabled);
        }
        this.textView.setText(listItem.subtitle);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs for any view except the switch itself.
        switch (view.getId()) {
            case R.id.SwitchCompat_viewHolder_checker:
                break;
            default:
                super.onClick(view);
                break;
        }
        // Runs for every click, so tapping anywhere on the row flips the switch and fires
        // onCheckedChanged.
        this.switchView.toggle();
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (this.switchItem.checked != isChecked) {
            // The listener's return value is stored, not isChecked, so the listener decides the final
            // state.
            this.switchItem.checked = this.switchItem.listener.onToggle(isChecked);
        }
    }
}
