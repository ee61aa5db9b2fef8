package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.garlemex.navigation.deeplink.DeepLinkException;

/**
 * The adapter of a horizontal list of content cards ({@link HorizontalListHolder}): the cards of
 * {@link #contentList}, wrapped by {@link #headerFooter} for the "see all" footer row. The footer
 * row opens its link as a deep link (or in the browser when it is not one).
 */
public final class ContentAdapter extends ItemListAdapter {
    /** View type of a content card. */
    private static final int CARD_TYPE = 2131755224;

    @NonNull
    public final ModelAdapter<ContentItem> contentList;
    @NonNull
    public final HeaderFooterAdapter<ModelAdapter<ContentItem>> headerFooter;

    public ContentAdapter(@NonNull final Fragment fragment, @NonNull ItemActions itemActions, @NonNull ItemsProvider itemsProvider, boolean isCompact) {
        // Cards get the fixed card width (width mode 1) of a horizontal list.
        registerBinder(CARD_TYPE, new ResultsViewFactory(2131755030, fragment, itemActions, itemsProvider, 1, isCompact));
        final EmptyStateModel links = new EmptyStateModel() {
            @Override
            public final void openUrl(@NonNull String url) {
                try {
                    DeepLinkNavigator.Builder.from(fragment.getActivity() != null ? fragment.getActivity() : fragment.getContext()).parse(url).navigate(false);
                } catch (DeepLinkException e) {
                    AppStartup.openUrl(url, false);
                }
            }
        };
        // The footer of covered cards is as high as a cover; the footer of channel and page tiles
        // fills the row.
        registerBinder(2131755199, new GoToItemFactory(links, 0));
        registerBinder(2131755200, new GoToItemFactory(links, 1));

        this.contentList = new ModelAdapter<ContentItem>(CARD_TYPE) {
            @Override
            @NonNull
            public final String getItemKey(int position) {
                return getItem(position).getKey();
            }
        };
        this.headerFooter = HeaderFooterAdapter.of(this.contentList);
        setSections(this.headerFooter);
        // The rows show in the content state.
        setMode(1);
    }
}
