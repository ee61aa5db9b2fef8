/*
 * Header row that combines search entry points with an ordering spinner, all driven by
 * ArtistActions. Tapping the search label or the search frame calls openSearch, and tapping the
 * order menu frame opens the spinner's dropdown. The spinner's adapter comes from the presenter,
 * and any selection is written back with setSelectedIndex, so the presenter holds the chosen
 * order.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

public final class SearchSpinnerViewHolder extends LyricsViewHolderRoot.ViewHolder
        implements AdapterView.OnItemSelectedListener {

    @NonNull
    public final ArtistActions presenter;
    @NonNull
    public final Spinner spinner;

    public SearchSpinnerViewHolder(@NonNull View view, @NonNull final ArtistActions presenter) {
        super(view);
        this.presenter = presenter;
        final TextView searchActionView = (TextView) view.findViewById(R.id.search_action);
        FrameLayout searchFrame = (FrameLayout) view.findViewById(R.id.search_frame_layout);
        // The search label, search frame and order menu are optional and are wired only when the
        // layout has them; the spinner has no null check, so it is required.
        if (searchActionView != null) {
            // The label text comes from FormattedText with the key action.search.uppercase.
            searchActionView.setText(FormattedText.of("action.search.uppercase"));
            searchActionView.setOnClickListener(new View.OnClickListener(){

                @Override
                public final void onClick(View view) {
                    SearchSpinnerViewHolder.this.presenter.openSearch();
                }
            });
        }
        if (searchFrame != null) {
            searchFrame.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    SearchSpinnerViewHolder.this.presenter.openSearch();
                }
            });
        }
        FrameLayout orderMenu = (FrameLayout) view.findViewById(R.id.manage_library_order_menu);
        if (orderMenu != null) {
            orderMenu.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    // The listener reads this.spinner when it is clicked, not when it is created,
                    // so the spinner assigned further down is already set by then.
                    SearchSpinnerViewHolder.this.spinner.performClick();
                }
            });
        }
        this.spinner = (Spinner) view.findViewById(R.id.min_max_spinner);
        this.spinner.setAdapter(presenter.getAdapter());

        this.spinner.setOnItemSelectedListener(this);
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner's position is passed on unchanged as the presenter's selected index.
        this.presenter.setSelectedIndex(position);
    }

    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
