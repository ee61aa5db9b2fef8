/*
 * Sets up a sectioned RecyclerView list of OfflineAlbum rows. The constructor registers one binder
 * per view type, builds a model adapter keyed by album id, wraps that adapter in a load-more
 * section and fixes the section order: header, filtering empty state, albums, error and empty
 * view. Callers fill albums directly and switch the load-more state through setLoading.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class AlbumListAdapter extends ItemListAdapter {
    private final int rowCount;

    public final ModelAdapter<OfflineAlbum> albums;

    private final LoadMoreSection<OfflineAlbum, ModelAdapter<OfflineAlbum>> loadingWrapper;

    public AlbumListAdapter(@NonNull final AlbumListener albumListener, @NonNull final ItemCallbacks actionListener, @NonNull final Pager pager, @NonNull final ArtistActions artistActions) {
        // Always 9 here; it reaches only AlbumItemBinder, as its row count argument.
        this.rowCount = 9;

        //set up binders or section entries for every data type to map data model to view
        registerBinder(2131755219, new HeaderBinder(2130968938, artistActions));
        registerBinder(2131755224, new AlbumItemBinder(albumListener, rowCount));
        registerBinder(2131755181, new EmptyViewBinder());
        registerBinder(2131755167, new WrapperBinder(actionListener, this));
        registerBinder(2131755165, new ProgressBinder());
        registerBinder(2131755164, new EmptyStateBinder(EmptyState.of("nodata.albums", 2130837593)));
        registerBinder(2131755182, new LoadMoreBinder(pager));

        this.albums = new ModelAdapter<OfflineAlbum>() {
            @Override
            @NonNull
            public final String getItemKey(int position) {
                return getItem(position).getId();
            }
        };

        // The albums adapter enters the section list only through this wrapper, which is why
        // setLoading below can act on it.
        this.loadingWrapper = LoadMoreSection.wrap(this.albums);

        this.setSections(new Section[]{
                new HeaderSection(49),
                new FilteringEmptySection(this.albums),
                this.loadingWrapper,
                new ErrorViewSection(),
                new EmptyViewSection()
        });
    }

    public final void setLoading(boolean loading) {
        loadingWrapper.setLoading(loading);
    }
}
