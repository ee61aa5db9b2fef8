/*
 * Artist header row with a sync switch, an optional search frame and an ordering spinner. bind
 * stores the OfflineItem and moves the switch to match its syncing state without telling the
 * SwitchListener, while real toggles are reported through onCheckedChanged. needsUpdate lets the
 * adapter tell whether the bound item's sync state has drifted from the switch. The spinner reads
 * and writes the presenter's selected index in the same way as the other spinner rows.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.garlemex.android.ui.widget.LeftSwitch;

public final class SwitchSpinnerViewHolder extends LyricsViewHolderRoot.ViewHolder implements AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    private final LeftSwitch switchView;
    @NonNull
    private final Spinner spinner;
    /**
     * Null until the first bind, and while it is null needsUpdate returns false.
     */
    @Nullable private OfflineItem item;
    @NonNull
    private final SwitchListener switchListener;
    @NonNull
    private final ArtistActions presenter;

    private SwitchSpinnerViewHolder(@NonNull View view, @NonNull SwitchListener switchListener, @NonNull ArtistActions actions) {
        super(view);
        this.switchListener = switchListener;
        this.switchView = (LeftSwitch) view.findViewById(R.id.sync_toggle);
        this.switchView.setOnCheckedChangeListener(this);
        this.switchView.setText(FormattedText.of("title.sync.uppercase"));
        this.presenter = actions;
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.search_frame_layout);
        if (frameLayout != null) {
            frameLayout.setOnClickListener(new View.OnClickListener(){

                @Override
                public final void onClick(View view) {
                    SwitchSpinnerViewHolder.this.presenter.openSearch();
                }
            });
        }
        this.spinner = (Spinner) view.findViewById(R.id.min_max_spinner);
        this.spinner.setAdapter(this.presenter.getAdapter());
        this.spinner.setOnItemSelectedListener(this);
    }

    public static SwitchSpinnerViewHolder create(LayoutInflater layoutInflater, ViewGroup viewGroup, @LayoutRes int layoutRes, @NonNull SwitchListener switchListener, @NonNull ArtistActions actions) {
        return new SwitchSpinnerViewHolder(layoutInflater.inflate(layoutRes, viewGroup, false), switchListener, actions);
    }

    public static SwitchSpinnerViewHolder create(LayoutInflater layoutInflater, ViewGroup viewGroup, @NonNull SwitchListener switchListener, @NonNull ArtistActions actions) {
        // Uses the artist-header layout by default; the other create overload accepts any layout
        // that has the same IDs.
        return SwitchSpinnerViewHolder.create(layoutInflater, viewGroup, R.layout.view_manage_library_artist_header, switchListener, actions);
    }

    @Override
    public final boolean needsUpdate(@NonNull Object object) {
        // True only for the item this row is bound to (by equals) whose isSyncing value differs
        // from the switch's checked state. For example, a bound item that is syncing while the
        // switch is off gives true.
        return this.item != null && this.item.equals(object) && this.item.isSyncing() != this.switchView.switchButton.isChecked();
    }

    public final void bind(@NonNull OfflineItem offlineItem) {
        // The spinner is reset to the presenter's index on every bind, so a recycled row does not
        // show a stale order.
        this.spinner.setSelection(this.presenter.getSelectedIndex());
        this.item = offlineItem;
        if (this.switchView.switchButton.isChecked() != offlineItem.isSyncing()) {
            boolean syncing = offlineItem.isSyncing();
            // Detaching the listener first keeps this programmatic change from reaching
            // switchListener as if the user had toggled it; the listener is reattached right
            // after.
            this.switchView.setOnCheckedChangeListener(null);
            this.switchView.setChecked(syncing);
            this.switchView.setOnCheckedChangeListener(this);
        }
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Only the new checked state is reported, not which item it belongs to.
        this.switchListener.onSwitchChanged(checked);
    }

    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.presenter.setSelectedIndex(position);
    }

    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

}
