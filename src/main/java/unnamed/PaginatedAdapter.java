/*
 * Shows a paged list of item rows followed by an optional load-more footer, with no header.
 * Binding an item near the end of the loaded list shows the footer and asks the pager for the next
 * page, but only when no load is marked and the footer is hidden. setLoading later flips the
 * loading flag and rebinds every row, so the footer reflects the new state. Footer changes that
 * add or remove a row are announced through a main-thread Handler.
 */
package unnamed;

import io.reactivex.Observable;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.Collection;
import java.util.List;

public final class PaginatedAdapter<Item, ItemBinder extends LyricsViewHolderFactoryBase<Item>> extends LyricsAdapterBase {
    private final Handler handler = new Handler(Looper.getMainLooper());
    @NonNull
    private final ItemBinder itemBinder;
    /**
     * Written only inside the Runnable posted by setLoading, so it changes one main-loop turn
     * after the call.
     */
    public boolean loading;
    private boolean footerVisible = true;
    public PositionedList<Item> items = null;
    @NonNull
    private final EmptyState emptyState;
    @NonNull
    private final ItemCallbacks actionListener;

    private final Pager pager;

    public PaginatedAdapter(@NonNull ItemBinder itemBinder, @NonNull EmptyState emptyState, @NonNull ItemCallbacks actionListener, @NonNull Pager pager) {
        super(CommonUtils.isEmptyCollection((Collection) null) ? 4 : 1);
        this.loading = false;
        this.itemBinder = itemBinder;
        this.emptyState = emptyState;
        this.actionListener = actionListener;
        this.pager = pager;
    }

    @Override
    public final int getLyricCount() {
        int i = CollectionUtils.size2(items);
        int j = 0;
        return j + i + (footerVisible ? 1 : 0);
    }

    @Override
    public final int getLyricLayoutId(int index) {
        // With no header, the footer sits at index size: 20 items put it at row 20, out of 21
        // rows.
        if (footerVisible && index == 0 + CollectionUtils.size2(items)) {
            return 2131755182;
        }
        return 2131755224;
    }

    @Override
    @CallSuper
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 2131755224:
                return itemBinder.createViewHolder(inflater, parent);
            case 2131755167:
                return new WrapperViewHolder(
                        InflatedLayout.createWithPadding(inflater, Observable.just(0), 2130968894),
                        actionListener);
            case 2131755182:
                return OfflineViewHolder.create(inflater, parent, pager);
            case 2131755181:
                return new EmptyViewHolder(InflatedLayout.createWithPadding(inflater, Observable.just(0), 2130968918));
            case 2131755164:
                return new ImageTextViewHolder(InflatedLayout.createWithPadding(inflater, Observable.just(0), 2130968891));
        }
        throw new RuntimeException("unhandled type");
    }

    public final void bindViewHolder(LyricsViewHolderRoot.ViewHolder viewHolder, int index, List<Object> payloads) {
        switch (viewHolder.getItemViewType()) {
            case 2131755224:
                itemBinder.bindViewHolder(items.get(index), viewHolder, payloads);
                // Near the end means one of the last four loaded items; with 20 loaded, that is
                // indices 16 to 19. The loading and footer checks stop a second request from
                // starting while the footer already shows.
                if (index > items.size() - 5) {
                    // More data exists when the list's position exceeds its loaded size, for
                    // example 50 against 20.
                    boolean hasMore = items != null && items.position > items.size();
                    if (hasMore && !loading && !footerVisible) {
                        setFooterVisible(true);
                        pager.loadNextPage();
                    }
                }
                break;
            case 2131755164:
                ((ImageTextViewHolder) viewHolder).bind(emptyState.getIconRes(), FormattedText.of(emptyState.getTextKey()));
                break;
            // The wrapper row is bound with the base scroll offset and an empty message.
            case 2131755167:
                ((WrapperViewHolder) viewHolder).bind(super.scrollOffset, "");
                break;
            case 2131755182:
                ((OfflineViewHolder) viewHolder).setOffline(loading);
                break;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index, List payloads) {
        bindViewHolder((LyricsViewHolderRoot.ViewHolder) holder, index, payloads);
    }

    @UiThread
    public final void setFooterVisible(final boolean visible) {
        if (this.footerVisible != visible) {
            this.footerVisible = visible;
            if (super.mode == 1) {
                if (visible) {
                    handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            // Posted so the notify runs outside the current bind; by then the
                            // count already includes the footer, so 20 items give 21 rows and an
                            // insert at 20.
                            notifyItemInserted(getItemCount() - 1);
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            // The count has already dropped by one, so it names the old footer: 21
                            // rows become 20, and row 20 is removed.
                            notifyItemRemoved(getItemCount());
                        }
                    });
                }
            }
        }
    }

    @UiThread
    public final void setLoading(final boolean loading) {
        // Ignored while the footer is hidden, so the loading flag changes only while a footer row
        // exists to show it.
        if (!footerVisible) {
            return;
        }

        handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            PaginatedAdapter.this.loading = loading;
                            // A full refresh rather than a single-row change, so every visible row
                            // rebinds, the footer included.
                            PaginatedAdapter.this.notifyDataSetChanged();
                        }
                    });
    }
}
