/*
 * Row wrapping a dropdown. The adapter comes from the ArtistActions listener at construction, and
 * each selection is passed back to the listener as an index. Clearing the selection does nothing.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

public final class SpinnerViewHolder extends LyricsViewHolderRoot.ViewHolder implements AdapterView.OnItemSelectedListener {

    @NonNull
    public final ArtistActions listener;
    @NonNull
    public final Spinner spinner;

    public SpinnerViewHolder(@NonNull View view, @NonNull ArtistActions spinnerListener) {
        super(view);
        this.listener = spinnerListener;
        this.spinner = (Spinner)view.findViewById(R.id.spinner);
        this.spinner.setAdapter(this.listener.getAdapter());
        this.spinner.setOnItemSelectedListener(this);
    }

    /**
     * The position is the adapter index of the chosen entry; the row view and the id are not used.
     */
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.listener.setSelectedIndex(position);
    }

    public final void onNothingSelected(AdapterView<?> adapterView) {

    }
}
