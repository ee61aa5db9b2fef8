package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.List;

/**
 * The banner ad of a content page (album, playlist, artist): the page type's banner settings
 * (AdManager.bannerAdManager) name the networks MultiAdProvider tries in turn, with the page's id as
 * ad unit; the banner the first of them hands over is shown in the page's BannerAdSection row, which
 * goes when none has one. Its rows are made and bound here (view type view_type_banner_ad); a page
 * that is no sectioned list shows the row at its end (showIn).
 */
public final class PageBannerAd implements AdProvider.ProviderListener, LyricsViewHolderFactoryBase<String> {
    @NonNull
    public final BannerAdSection section;
    @Nullable
    private View banner;

    public PageBannerAd(@NonNull Activity activity, @NonNull AdSettingsByType.AdSettingsType type, @NonNull String id) {
        this.section = new BannerAdSection(id);
        final AdSettings rules = AdManager.getInstance().bannerAdManager.getEntry(type);
        if (rules.enabled && AppServices.getServiceContainer().user.settings.displayAdsEnabled
                && SessionManager2.getNetworkStatus().hasRight(Licence.Right.DISPLAY)) {
            new MultiAdProvider(activity, rules, rules.sources, this,
                    BaseApplication.getApplicationComponent(activity).getPlayerListener(), id, type).processNext();
        } else {
            this.section.show();
        }
    }

    @Override
    public final void onViewReady(View view) {
        this.banner = view;
        this.section.notifyChanged();
    }

    /** No network had a banner: the row goes. */
    @Override
    public final void onFinished() {
        this.section.show();
    }

    /** Shows the section's row at the end of the page's view. */
    public final void showIn(@NonNull ViewGroup page) {
        final LyricsViewHolderRoot.ViewHolder row = createViewHolder(LayoutInflater.from(page.getContext()), page);
        page.addView(row.itemView);
        final Section.Observer rebind = new Section.Observer() {
            @Override
            public void onChanged() {
                bindViewHolder(null, row, Collections.emptyList());
                row.itemView.setVisibility(section.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            }
        };
        this.section.addObserver(rebind);
        this.section.setFlags(1);
        rebind.onChanged();
    }

    @Override
    public final LyricsViewHolderRoot.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        final FrameLayout row = new FrameLayout(parent.getContext());
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new EmptyViewHolder(row);
    }

    @Override
    public final void bindViewHolder(Object adUnitId, LyricsViewHolderRoot.ViewHolder holder, List payloads) {
        final FrameLayout row = (FrameLayout) holder.itemView;
        row.removeAllViews();
        if (this.banner != null) {
            if (this.banner.getParent() != null) {
                ((ViewGroup) this.banner.getParent()).removeView(this.banner);
            }
            row.addView(this.banner);
        }
    }
}
