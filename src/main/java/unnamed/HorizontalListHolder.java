/*
 * Hosts a horizontally scrolling list of content items inside one row. The constructor sets up the
 * inner RecyclerView with a snap-to-start helper, a spacing decoration and a ContentAdapter, and
 * wraps that adapter in the VisibilityDispatcher that provide returns. updateData maps a
 * HomeSection's items to content items and replaces the adapter's list. It then sets a footer from
 * the section header and refreshes the adapter. It scrolls back to the start only when the items
 * differ from those of the previous call.
 */
package unnamed;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class HorizontalListHolder extends LyricsViewHolderRoot.ViewHolder implements VisibilityDispatcherProvider {
    @NonNull
    private final RecyclerView recyclerView;
    @NonNull
    private ContentAdapter adapter;
    private final ContentItemMapper itemMapper;
    private VisibilityDispatcher contentAdapter;
    private HomeSection lastData;
    private final boolean isCompact;

    public HorizontalListHolder(
            @NonNull Fragment fragment,
            @NonNull View itemView,
            @NonNull ItemActions itemActions,
            @NonNull ItemsProvider itemsProvider,
            boolean isCompact,
            boolean contentSpacing
    ) {
        super(itemView);
        this.isCompact = isCompact;
        itemView.setFocusableInTouchMode(false);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        final Resources res = recyclerView.getResources();
        adapter = new ContentAdapter(fragment, itemActions, itemsProvider, isCompact);
        // The dispatcher wraps the same adapter instance that is set on the RecyclerView, so
        // provide exposes the list this holder actually shows.
        contentAdapter = new VisibilityDispatcher(adapter);
        // define the layout manager
        final LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Attach a snap helper to display snapped item lists
        final SnapToStart horizontalSnapHelper = new SnapToStart();
        horizontalSnapHelper.attachToRecyclerView(recyclerView);
        // Set the layout
        recyclerView.setLayoutManager(layoutManager);
        // add default spacings
        final int innerSpacing = res.getDimensionPixelSize(R.dimen.page_item_spacing_smaller);
        final int contentSpacingDimen = res.getDimensionPixelSize(R.dimen.page_content_spacing);
        // Inner spacing always applies; the content spacing is 0 unless contentSpacing is true.
        recyclerView.addItemDecoration(new SpacingItemDecoration(innerSpacing, contentSpacing ? contentSpacingDimen : 0));
        // Set the recycler view adapter
        recyclerView.setAdapter(adapter);
        // The mapper gets the licence holder from the application component reached through this
        // view's context.
        itemMapper = new ContentItemMapper(BaseApplication.getApplicationComponent(itemView.getContext()).getLicenceHolder());
    }

    /**
     * Create a horizontal list of items
     *
     * @param contentSpacing if true, applies the content spacing to the item decoration
     */
    public static HorizontalListHolder create(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup container,
            @NonNull Fragment fragment,
            @NonNull ItemActions itemActions,
            @NonNull ItemsProvider itemsProvider,
            boolean contentSpacing
    ) {
        final View itemView = inflater.inflate(R.layout.list_horizontal_tablet, container, false);
        // Holders built by create are never compact.
        return new HorizontalListHolder(fragment, itemView, itemActions, itemsProvider, false, contentSpacing);
    }

    @NonNull
    @Override
    public final VisibilityDispatcher provide() {
        return contentAdapter;
    }

    public final void updateData(HomeSection section) {
        final List<ContentItem> data;
        // Both section and its items list must be non-null, since size() is read before the
        // mapping loop.
        final List<DynamicPageItem> models = section.items;
        // Do some mapping with the given data model
        data = new ArrayList<>(models.size());
        for (final DynamicPageItem el : models) {
            data.add(itemMapper.toContentItem(el));
        }
        final ActionLink link = section.header;
        // A section without a header passes a null item to the footer.
        final TextItem headerItem = link == null ? null : new TextItem(link.label, link.target);
        final ContentAdapter adapter = this.adapter;
        adapter.contentList.setItems(data);
        // Pick the footer id from the type of the first item
        final int hint;
        // One footer id is used for an empty list and for any first item that is not a channel or
        // page. The other id is chosen only when the first item is a CHANNEL or PAGE; for example,
        // a CHANNEL at index 0 selects it whatever follows.
        if (data.isEmpty()) {
            hint = 2131755199;
        } else {
            final ItemType type = data.get(0).getType();
            hint = (type == ItemType.CHANNEL || type == ItemType.PAGE) ? 2131755200 : 2131755199;
        }
        final SectionParams.Builder footerOptions = new SectionParams.Builder();
        // The footer is built with fullSpan turned off.
        footerOptions.fullSpan = false;
        adapter.headerFooter.withFooter(headerItem, hint, footerOptions.build());
        // Notify the list change
        adapter.notifyDataSetChanged();
        // Ensure changes is really the changes. If the list is the same, don't scroll to top.
        final boolean changed = lastData == null || !ObjectUtils.safeEquals(section.items, lastData.items, true);
        // On the first call lastData is null, so the list scrolls to 0. A later call with items
        // equal to the previous section's keeps the current scroll position.
        if (changed) {
            recyclerView.scrollToPosition(0);
        }
        // This section is kept only as the baseline for the next comparison.
        lastData = section;
    }
}
