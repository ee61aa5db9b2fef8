package unnamed;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * A view holder displaying a subscribe offer
 */
public final class SubscribeBannerViewHolder extends LyricsViewHolderRoot.ViewHolder implements View.OnClickListener {
    /** the title of the banner view */
    @NonNull public final TextView titleView;
    /** the subtitle of the banner view */
    @NonNull public final TextView subtitleView;
    /** the subscribe button */
    @NonNull public final Button  subscribeButton;

    public SubscribeBannerViewHolder(@NonNull View itemView) {
        super(itemView);
        // All three ids must exist in the layout. A missing button gives null here, and the next
        // line would then throw.
        titleView = (TextView) itemView.findViewById(R.id.subscribe_banner_title);
        subtitleView = (TextView) itemView.findViewById(R.id.subscribe_banner_subtitle);
        subscribeButton = (Button) itemView.findViewById(R.id.subscribe_banner_button);
        subscribeButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The same offer and trigger open for every banner, whatever content it shows.
        AppStartup.showOfferDialog(v.getContext(), OfferTrigger.WANT_TO_SUBSCRIBE_FROM_SYNCED_MUSIC);
    }
}
