/*
 * Shows a paged list with a fixed header row at position 0, item rows after it and an optional
 * load-more footer at the end. The caller replaces the data through setItems on the UI thread.
 * Binding an item row near the end of the loaded list shows the footer and asks the pager for the
 * next page. Footer changes are tracked in footerVisible and announced to RecyclerView through a
 * main-thread Handler, but only while the adapter's mode is 1.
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

public final class HeaderPaginatedAdapter<Item, ItemBinder extends LyricsViewHolderFactoryBase<Item>> extends LyricsAdapterBase {
    @NonNull
    private final ItemBinder itemBinder;
    public PositionedList<Item> items = null;
    @NonNull
    private final EmptyState emptyState;
    @NonNull
    private final ItemCallbacks actionListener;

    private final Pager pager;

    private final Observable<Integer> layoutId;
    @NonNull
    private final ArtistActions headerBinder;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean footerVisible = true;

    public HeaderPaginatedAdapter(@NonNull ItemBinder itemBinder, @NonNull EmptyState emptyState, @NonNull ItemCallbacks actionListener, @NonNull ArtistActions headerBinder, @NonNull Pager pager, Observable<Integer> layoutId) {
        // The starting mode is 4 when isEmptyCollection reports the still-absent list as empty,
        // and 1 otherwise.
        super(CommonUtils.isEmptyCollection((Collection) null) ? 4 : 1);
        this.itemBinder = itemBinder;
        this.emptyState = emptyState;
        this.actionListener = actionListener;
        this.headerBinder = headerBinder;
        this.pager = pager;
        this.layoutId = layoutId;
    }

    @UiThread
    private void setFooterVisible(final boolean visible) {

        if (this.footerVisible != visible) {

            this.footerVisible = visible;

            // Row notifications are sent only while the mode is 1; in any other mode, only the
            // flag changes.
            if (super.mode == 1) {

                if (visible) {
                    // Posted rather than called directly because this runs from bindViewHolder,
                    // and RecyclerView rejects structural changes during layout. When the post
                    // runs, the count already includes the footer, so 20 items give 22 rows and an
                    // insert at 21.
                    handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            notifyItemInserted(HeaderPaginatedAdapter.this.getLyricCount() - 1);
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            // The count has already dropped by one, so it equals the old footer's
                            // position: 20 items go from 22 to 21 rows, and row 21 is removed.
                            notifyItemRemoved(HeaderPaginatedAdapter.this.getLyricCount());
                        }
                    });
                }
            }
        }
    }

    @Override
    public final int getLyricCount() {

        int i = CollectionUtils.size2 (items);
        int j = 1;

        return j + i + (footerVisible ? 1 : 0);
    }

    @Override
    public final int getLyricLayoutId(int index) {
        if (index == 0) {
            return 2131755219;
        }

        // The footer sits right after the last item, at 1 + size; every other row past the header
        // is an item row.
        if (footerVisible && index == 1 + items.size()) {
            return 2131755182;
        }

        return 2131755224;
    }

    @UiThread
    public final void setItems(PositionedList<Item> items) {
        if (items != this.items) {
            // The previous list is closed before it is replaced; passing the same list again does
            // nothing at all.
            CommonUtils.closeAny(this.items);
            this.items = items;
            this.footerVisible = false;
            // Mode is 16 for an empty list and 1 otherwise; when setMode reports true, the full
            // notifyDataSetChanged is skipped.
            if (setMode(CommonUtils.isEmptyCollection(this.items) ? 16 : 1)) {
                return;
            }
            notifyDataSetChanged();
        }
    }

    public final void bindViewHolder(LyricsViewHolderRoot.ViewHolder holder, int index, List<Object> payloads) {
        switch (holder.getItemViewType()) {
            case 2131755224:
                // Shifted by one for the header, so adapter position 1 is items[0].
                int itemIndex = index - 1;
                itemBinder.bindViewHolder(items.get(itemIndex), holder, payloads);
                // Fires within the last four loaded items: with 20 loaded, item indices 16 to 19
                // qualify. More data exists when the list's position exceeds its size, for example
                // 50 against 20. In that case the pager is asked for the next page on each such
                // bind, and the footer is shown if it was hidden.
                if (itemIndex > items.size() - 5) {
                    boolean hasMore =
                            items != null && items.position > items.size()
                    ;
                    if (hasMore) {
                        setFooterVisible(true);
                        pager.loadNextPage();
                    }
                }
                break;
            case 2131755164:
                SpinnerImageTextViewHolder messageHolder = (SpinnerImageTextViewHolder) holder;
                messageHolder.bind(emptyState.getIconRes(), FormattedText.of(emptyState.getTextKey()));
                break;
            case 2131755167:
                WrapperViewHolder wrapperHolder = (WrapperViewHolder) holder;
                wrapperHolder.bind(super.scrollOffset, FormattedText.of("MS-global-navigationfailed"));
                break;
            case 2131755182:
                OfflineViewHolder offlineHolder = (OfflineViewHolder) holder;
                offlineHolder.setOffline(false);
                break;
            case 2131755219:
                SpinnerViewHolder spinnerHolder = (SpinnerViewHolder) holder;
                // The header's spinner is reset to the listener's selected index on every bind.
                spinnerHolder.spinner.setSelection(spinnerHolder.listener.getSelectedIndex());
                break;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder((LyricsViewHolderRoot.ViewHolder)holder, position, (List<Object>) payloads);
    }

    @Override
    @CallSuper
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 2131755224:
                return this.itemBinder.createViewHolder(inflater, parent);
            case 2131755167:
                return new WrapperViewHolder(
                        InflatedLayout.createWithPadding(inflater, this.layoutId, 2130968894),
                        this.actionListener);
            case 2131755219:
                return new SpinnerViewHolder(inflater.inflate(2130968960, parent, false), this.headerBinder);
            case 2131755182:
                return new OfflineViewHolder(inflater.inflate(2130968920, parent, false), this.pager);
            case 2131755181:
                return new EmptyViewHolder(InflatedLayout.createWithPadding(inflater, this.layoutId, 2130968918));
            case 2131755164:
                return new SpinnerImageTextViewHolder(
                        InflatedLayout.createWithPadding(inflater, this.layoutId, 2130968891), this.headerBinder);
        }
        throw new RuntimeException("unhandled type");
    }
}
