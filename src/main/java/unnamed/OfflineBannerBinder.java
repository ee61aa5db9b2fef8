/*
 * Creates a subscribe banner view holder from one of two layouts chosen by the constructor flag,
 * and fills it from the session's network status, the primary offer and the licence option.
 * Binding first sets the title and subtitle by whether the offline feature is available, then sets
 * or hides the subscribe button. Last, an expired status replaces the subtitle and hides the title
 * and button; this step must run last so it overrides the earlier ones.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlemex.core.data.model.offer.AvailableOffer;
import com.garlemex.core.data.model.policy.LicenceParser;

import java.util.List;

public final class OfflineBannerBinder implements LyricsViewHolderFactoryBase<Void> {
    private final boolean offline;

    public OfflineBannerBinder(boolean offline) {
        this.offline = offline;
    }

    @Override
    public final LyricsViewHolderRoot.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view;
        // The layout id depends only on the flag fixed at construction; both layouts feed the same
        // holder type.
        if (this.offline) {
            view = inflater.inflate(2130968880, parent, false);
        } else {
            view = inflater.inflate(2130968879, parent, false);
        }
        return new SubscribeBannerViewHolder(view);
    }

    @Override
    public final void bindViewHolder(Object object, LyricsViewHolderRoot.ViewHolder viewHolder, List list) {
        CharSequence future;
        SubscribeBannerViewHolder holder = (SubscribeBannerViewHolder) viewHolder;
        // With the offline feature, both title and subtitle get texts; without it, the title is
        // hidden and only the subtitle is set.
        boolean offlineAvailable = SessionManager2.getNetworkStatus().hasFeature(Licence.Feature.OFFLINE);
        if (offlineAvailable) {
            holder.titleView.setText(FormattedText.of("nodata.offline"));
            holder.subtitleView.setText(FormattedText.of("message.listenandsync"));
        } else {
            holder.titleView.setVisibility(View.GONE);
            holder.subtitleView.setText(FormattedText.of("placeholder.syncedmusic.subscribe"));
        }
        AvailableOffer offer = AppServices.getServiceContainer().getLazyInstance().getPrimaryOffer();
        LicenceParser.LicenceOption licenceOption = SessionManager2.getNetworkStatus().getLicenceOption();
        // The button is hidden when the offline feature is available, when the status has ads off,
        // or when neither an offer nor a licence option exists; otherwise it gets a label.
        if (offlineAvailable || !SessionManager2.getNetworkStatus().ads || (offer == null && licenceOption == null)) {
            holder.subscribeButton.setVisibility(View.GONE);
        } else {
            future = offer != null ? offer.getCtaLabel() : null;
            // The primary offer's call-to-action label is used when present, else the localized
            // subscribe label.
            if (future == null) {
                future = FormattedText.of("action.subcribe");
            }
            holder.subscribeButton.setText(future);
        }
        if (SessionManager2.getNetworkStatus().expired) {
            holder.titleView.setVisibility(View.GONE);
            // The warning text is formatted with the account's count of linked devices.
            holder.subtitleView.setText(FormattedText.of("message.warning.alreadylinked", SessionManager2.getAccount().linkedDevices));
            holder.subscribeButton.setVisibility(View.GONE);
        }
    }
}
