/*
 * ImageTextViewHolder variant that adds an ordering spinner backed by the presenter's adapter.
 * Each bind restores the presenter's selected index in the spinner, and each user choice is
 * written back to the presenter, so the spinner and the presenter stay in step across recycling.
 */
package unnamed;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

public final class SpinnerImageTextViewHolder extends ImageTextViewHolder implements AdapterView.OnItemSelectedListener {
    @NonNull
    private final Spinner spinner;
    @NonNull
    private final ArtistActions presenter;

    public SpinnerImageTextViewHolder(@NonNull View view, @NonNull ArtistActions presenter) {
        super(view);
        this.presenter = presenter;
        this.spinner = (Spinner) view.findViewById(R.id.min_max_spinner);
        this.spinner.setAdapter(this.presenter.getAdapter());
        this.spinner.setOnItemSelectedListener(this);
    }

    @Override
    public final void bind(@DrawableRes int iconRes, @NonNull CharSequence charSequence) {
        super.bind(iconRes, charSequence);
        // Restoring the selection on every bind keeps a recycled row from showing a stale order. A
        // selection event this may trigger only writes the same index back.
        this.spinner.setSelection(this.presenter.getSelectedIndex());
    }

    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.presenter.setSelectedIndex(position);
    }

    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
