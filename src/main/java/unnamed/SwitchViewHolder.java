/*
 * Offline header row with a sync switch whose checked changes are forwarded to a SwitchListener.
 * The caller assigns item directly, and needsUpdate compares that item's syncing state with the
 * switch.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.garlemex.android.ui.widget.LeftSwitch;

public final class SwitchViewHolder extends LyricsViewHolderRoot.ViewHolder implements CompoundButton.OnCheckedChangeListener {
    /**
     * Public and without a bind method, so the caller sets it; while it is null needsUpdate
     * returns false.
     */
    @Nullable public OfflineItem item;
    public final LeftSwitch switchView;
    @NonNull
    private final SwitchListener listener;

    private SwitchViewHolder(@NonNull View view, @NonNull SwitchListener switchListener) {
        super(view);
        this.listener = switchListener;
        switchView = (LeftSwitch) view.findViewById(R.id.sync_toggle);
        switchView.setOnCheckedChangeListener(this);
        switchView.setText(FormattedText.of("title.sync.uppercase"));
    }

    public static SwitchViewHolder create(LayoutInflater layoutInflater, ViewGroup viewGroup, @NonNull SwitchListener switchListener) {
        return new SwitchViewHolder(layoutInflater.inflate(R.layout.view_manage_library_offline_header, viewGroup, false), switchListener);
    }

    @Override
    public final boolean needsUpdate(@NonNull Object object) {
        // True only when the object equals the stored item and the item's isSyncing value differs
        // from the switch's checked state.
        return item != null && item.equals(object) && item.isSyncing() != switchView.switchButton.isChecked();
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The listener stays attached, so a setChecked call made from code through switchView is
        // reported here like a user toggle.
        this.listener.onSwitchChanged(checked);
    }

}
