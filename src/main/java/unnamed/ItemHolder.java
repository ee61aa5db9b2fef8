/*
 * Base holder for list items that wires both taps and long taps (flag 3) and binds the shared
 * state of a ListItem before subclasses add details. bind stores the item, sets enablement and
 * badge visibility, clears the highlighted flag and calls the onBindDetails hook only when the
 * item has an action.
 */
package unnamed;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.List;

public abstract class ItemHolder extends ClickableHolder {

    final ViewBinder viewBinder;
    @NonNull
    final View itemView;
    @Nullable
    private final View badgeView;
    ListItem item;

    public ItemHolder(@NonNull View view, ViewBinder listener) {
        super(view, listener, 3);
        viewBinder = listener;
        itemView = view;
        // May be null when the layout has no badge view; bind checks before using it.
        badgeView = itemView.findViewById(R.id.badge);
    }

    @CallSuper
    public void bind(ListItem item, List<Object> payload) {
        this.item = item;

        // The row is enabled only when the item is both selected and enabled.
        boolean enabled = item.selected && item.enabled;
        itemView.setEnabled(enabled);
        if (badgeView != null) {
            if (item.visible) {
                badgeView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the badge's space, so the row layout does not shift.
                badgeView.setVisibility(View.INVISIBLE);
            }
        }
        item.highlighted = false;

        CardPair action = item.action;
        if (action == null) {
            return;
        }
        onBindDetails(action);
    }

    protected void onBindDetails(@NonNull CardPair placement) {
    }

    @Override
    public final boolean isChecked(@NonNull Object element) {
        // Needs bind to have run first, since item is null until then.
        return item.highlighted;
    }
}
