/*
 * Builds a sectioned list of UserProfileModel rows. The constructor registers a binder per view
 * type, using the caller's own binder for one of them, builds a model adapter keyed by each
 * profile's getTitle and wraps that adapter in a load-more section. There is no header section;
 * the list runs filtering empty state, items, a loading section, error and empty view.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class ContentListAdapter extends ItemListAdapter {
    public final ModelAdapter<UserProfileModel> items;
    private final int contentType;

    private final LoadMoreSection<UserProfileModel, ModelAdapter<UserProfileModel>> loadingWrapper;

    public ContentListAdapter(@NonNull final CoverClickListener contentProvider, @NonNull final ItemCallbacks actionListener, @NonNull final Pager pager, @NonNull final LyricsViewHolderFactoryBase binder, int contentType) {
        this.contentType = contentType;
        //set up binders or section entries for every data type to map data model to view
        registerBinder(2131755224, new CoverBinder(contentProvider, this.contentType));
        registerBinder(2131755181, new EmptyViewBinder());
        registerBinder(2131755167, new WrapperBinder(actionListener, this));
        registerBinder(2131755165, new ProgressBinder());
        // This view type is served by whatever binder the caller passes, not by a fixed one.
        registerBinder(2131755164, binder);
        registerBinder(2131755182, new LoadMoreBinder(pager));

        this.items = new ModelAdapter<UserProfileModel>() {
            @Override
            @NonNull
            public final String getItemKey(int position) {
                // A profile's getTitle is its user id, so each row keeps its own key.
                return getItem(position).getTitle();
            }
        };

        this.loadingWrapper = LoadMoreSection.wrap(this.items);

        this.setSections(new Section[]{
                new FilteringEmptySection(this.items),
                this.loadingWrapper,
                new LoadingSection(),
                new ErrorViewSection(),
                new EmptyViewSection()
        });
    }

    public final void setLoading(boolean loading) {
        loadingWrapper.setLoading(loading);
    }
}
