/*
 * Adapter for an artist's album tab. It registers one binder per view type, then sets the sections
 * in display order: header, an empty-filter section over the album list, the albums, then loading,
 * error and empty views. albumList is public so callers can fill it.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;

public final class ArtistTabAdapter extends ItemListAdapter {

    /**
     * This value is passed only as the album binder's second argument.
     */
    private final int pageSize = 10;
    public final ListModelAdapter<OfflineAlbum> albumList;

    public ArtistTabAdapter(@NonNull AlbumListener albumListener, @NonNull ItemCallbacks callbacks, @NonNull ArtistActions actions) {

        registerBinder(2131755219, new HeaderBinder(2130968898, actions));
        registerBinder(2131755224, new AlbumItemBinder(albumListener, pageSize));
        registerBinder(2131755201, new SortingHeadlineBinder());

        registerBinder(2131755181, new EmptyViewBinder());
        registerBinder(2131755167, new WrapperBinder(callbacks, this));

        registerBinder(2131755165, new ProgressBinder());
        registerBinder(2131755164, new EmptyStateBinder(new EmptyState() {
            @NonNull @Override
            public final String getTextKey() {
                return "nodata.albums";
            }

            @Override
            public final int getIconRes() {
                return 2130837593;
            }
        }));


        // Albums are keyed by title, so two albums with the same title get the same key.
        albumList = new ListModelAdapter(new ArrayList<>()) {
            @NonNull
            @Override
            protected final String getItemKey(Object offlineTrack) {
                return ((OfflineAlbum) offlineTrack).getTitle();
            }
        };

        // The position in this array is the display order, and the album list sits directly after
        // its filter-empty section.
        setSections(new Section[]{
                new HeaderSection(),
                new FilteringEmptySection(albumList),
                albumList,
                new LoadingSection(),
                new ErrorViewSection(),
                new EmptyViewSection()
        });
    }
}
