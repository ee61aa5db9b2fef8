package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;

public final class ArtistTabAdapter extends ItemListAdapter {

    /**
     * Passed to the album view holder factory.
     */
    private final int pageSize = 10;
    public final LabeledListSection<OfflineTrack2> albumList;

    public ArtistTabAdapter(@NonNull AlbumListener albumListener, @NonNull ItemCallbacks callbacks, @NonNull ArtistActions actions) {

        // Every view type id gets its factory before the sections are set.
        registerFactory(2131755219, (LyricsViewHolderFactoryBase) new ActionsViewHolderFactory(2130968898, actions));
        registerFactory(2131755224, (LyricsViewHolderFactoryBase) new AlbumViewHolderFactory(albumListener, pageSize));
        registerFactory(2131755201, (LyricsViewHolderFactoryBase) new CoverViewHolderFactory());

        registerFactory(2131755181, (LyricsViewHolderFactoryBase) new EmptyViewHolderFactory());
        // The retry factory keeps a reference to this adapter.
        registerFactory(2131755167, (LyricsViewHolderFactoryBase) new WrapperViewHolderFactory(callbacks, this));

        registerFactory(2131755165, (LyricsViewHolderFactoryBase) new LoadingViewHolderFactory());
        registerFactory(2131755164, (LyricsViewHolderFactoryBase) new PlaceholderViewHolderFactory(new PlaceholderConfig() {
            @NonNull @Override
            public final String getTitleKey() {
                return "nodata.albums";
            }

            @Override
            public final int getIcon() {
                return 2130837593;
            }
        }));


        // Starts empty; each entry's label is its title.
        albumList = new LabeledListSection(new ArrayList<>()) {
            @NonNull
            @Override
            protected final String getLabel(Object offlineTrack) {
                return ((OfflineTrack2) offlineTrack).getTitle();
            }
        };

        // The array order is the display order. The same albumList instance sits both in
        // ListHeaderSection and as its own section.
        setAdapterSections(new AdapterSection[]{
                new LeadSection(),
                new ListHeaderSection(albumList),
                albumList,
                new TopDividerSection(),
                new StatusSection(),
                new EmptySection()
        });
    }
}
