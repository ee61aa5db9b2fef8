package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

/**
 * The binding of a single card cell (cell_card): the card shows the text of a ranked search
 * query in its title view.
 */
public class SingleCardView extends BoundLayout {
    @NonNull
    private final TextView titleView;
    /** Where the card's taps go: a query card reports its query ({@link CardListener#onQueryClicked}). */
    @Nullable
    private CardListener listener;
    @Nullable
    private RankedQuery query;

    public SingleCardView(@NonNull View root) {
        super(root);
        this.titleView = (TextView) root.findViewById(R.id.title);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && query != null) {
                    listener.onQueryClicked(query);
                }
            }
        });
    }

    public final void setListener(@NonNull CardListener listener) {
        this.listener = listener;
    }

    /** Shows the query's text. */
    public final void bind(@NonNull RankedQuery query) {
        this.query = query;
        this.titleView.setText(query.getQuery());
    }
}
