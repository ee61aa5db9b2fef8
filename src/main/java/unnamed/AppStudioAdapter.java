/*
 * Shows a list of InAppItem rows with one extra fixed row at the top that opens the apps deep
 * link. Counting, view type, holder creation and binding are each overridden so that position 0
 * belongs to the fixed row and position n maps to items[n - 1]. The RecyclerView entry points
 * onCreateViewHolder and onBindViewHolder route straight into createLyricViewHolder and
 * bindViewHolder, so every row goes through these overrides.
 */
package unnamed;

import io.reactivex.Observable;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlemex.android.ui.recyclerview.widget.InAppView;

import java.util.List;

@Deprecated
public final class AppStudioAdapter extends StatefulListAdapter<InAppItem> {
    @NonNull
    private final List<InAppItem> items;
    @NonNull
    private final ItemClickListener<InAppItem> clickListener;
    private final String studioKey = "APP_STUDIO";
    /**
     * Built with studioKey; the constructor fills in its description and enables it, and
     * bindViewHolder binds it into the fixed row.
     */
    private final InAppItem studioItem = new InAppItem(studioKey);
    /**
     * Listener for the fixed row. A click does nothing, opening opens the apps page, and a long
     * click is not consumed.
     */
    private final ItemClickListener<InAppItem> studioBinder = new ItemClickListener() {
        @Override
        public final void onItemClick(@NonNull View view, @NonNull Object item) {
        }

        @Override
        public final void onItemOpen(@NonNull Object item) {
            DeepLinkNavigator.Builder.from(appContext).withDeepLink(new DeepLink.Builder("apps", null).build()).navigate();
        }

        @Override
        public final boolean onItemLongClick(@NonNull View view, @NonNull Object item) {
            return false;
        }
    };


    public AppStudioAdapter(@NonNull ItemClickListener<InAppItem> clickListener, @NonNull List<InAppItem> items, @NonNull Context context, @NonNull ItemCallbacks actionListener) {
        super(items, context, actionListener, Observable.just(0));
        this.clickListener = clickListener;
        this.items = items;

        // The text is formatted once here, so the fixed row keeps this description for the
        // adapter's lifetime.
        CharSequence descriptionText = FormattedText.of("title.appstudio");
        studioItem.description = descriptionText.toString();
        studioItem.enabled = true;
    }

    @Override
    public final int getLyricCount() {
        // Adds one to whatever the base counts, to make room for the fixed row.
        return super.getLyricCount() + 1;
    }

    @Override
    public final int getLyricLayoutId(int index) {
        // Position 0 always gets the fixed row's type, which createLyricViewHolder and
        // bindViewHolder both test for.
        if (index == 0) {
            return 2131755139;
        }
        return super.getLyricLayoutId(index);
    }

    @Override
    protected final LyricsViewHolderRoot.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new InAppViewHolder((InAppView)LayoutInflater.from(parent.getContext())
                .inflate(2130968912, parent, false), clickListener, false);
    }

    @Override
    public final LyricsViewHolderRoot.ViewHolder createLyricViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2131755139) {
            // Same layout and holder class as normal items, but wired to studioBinder instead of
            // the caller's listener and given true as the last argument.
            return new InAppViewHolder((InAppView)LayoutInflater.from(parent.getContext())
                    .inflate(2130968912, parent, false), studioBinder, true);
        }
        return super.createLyricViewHolder(parent, viewType);
    }

    @Override
    protected final int getPlaceholderIcon() {
        return 2130838139;
    }

    @Override
    @NonNull
    protected final String getTitle() {
        return "nodata.items";
    }

    /**
     * Subtracts one to skip the fixed row, so position 3 binds items.get(2).
     */
    @Override
    public final void bindItem(LyricsViewHolderRoot.ViewHolder viewHolder, int index) {
        ((InAppViewHolder) viewHolder).bind(this.items.get(index - 1), appContext);
    }

    @Override
    public final void bindViewHolder(LyricsViewHolderRoot.ViewHolder viewHolder, int index, List<Object> list) {
        // The base bind runs first for every row; for the fixed row's type, the studio item is
        // then bound over whatever the base did.
        super.bindViewHolder(viewHolder, index, list);
        if (viewHolder.getItemViewType() == 2131755139) {
            ((InAppViewHolder) viewHolder).bind(this.studioItem, appContext);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index, List list) {
        bindViewHolder((LyricsViewHolderRoot.ViewHolder) holder, index, list);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLyricViewHolder(parent, viewType);
    }
}
