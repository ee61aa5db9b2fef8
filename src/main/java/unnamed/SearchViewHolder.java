/*
 * Header row with a search label and a search frame, where tapping either one calls openSearch on
 * the given ArtistActions. The label's text comes from FormattedText.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class SearchViewHolder extends LyricsViewHolderRoot.ViewHolder {
    @NonNull
    private final TextView actionView;
    @NonNull
    private final FrameLayout searchFrame;

    public SearchViewHolder(@NonNull View view, @NonNull final ArtistActions actions) {
        super(view);
        // Unlike SearchSpinnerViewHolder, the views are not null-checked here, so the layout must
        // contain both IDs.
        this.actionView = (TextView) view.findViewById(R.id.search_action);
        this.searchFrame = (FrameLayout) view.findViewById(R.id.search_frame_layout);
        this.actionView.setText(FormattedText.of("action.search.uppercase"));
        this.actionView.setOnClickListener(new View.OnClickListener(){

            @Override
            public final void onClick(View view) {
                actions.openSearch();
            }
        });
        this.searchFrame.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                actions.openSearch();
            }
        });
    }

}
