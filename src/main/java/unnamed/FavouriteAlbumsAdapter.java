package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * Adapter listing favourite albums
 */
public final class FavouriteAlbumsAdapter extends ItemListAdapter {
    public final IndexedListSection<OfflineTrack2> albumList;
    public final TitledItemSection recentlyAddedItem;
    private final int spanFlags;

    @NonNull
    private final EmptyStateModel emptyState;

    public FavouriteAlbumsAdapter(Context context, Fragment fragment, ListConfig listConfig, ItemsProvider itemsProvider, @NonNull AlbumListener albumListener, @NonNull ItemCallbacks callbacks, @NonNull ArtistActions actions, @NonNull EmptyStateModel emptyState, boolean needsFiltering, boolean enableEmpty) {


        this.emptyState = emptyState;
        // Bit 1 is always set and bit 8 is added when filtering, giving 9 or 1.
        spanFlags = (needsFiltering ? 8 : 0) | 1;
        registerFactory(2131755224, (LyricsViewHolderFactoryBase) new AlbumViewHolderFactory(albumListener, spanFlags));
        registerFactory(2131755219, (LyricsViewHolderFactoryBase) new ActionsViewHolderFactory(2130968898, actions));

        registerFactory(2131755181, (LyricsViewHolderFactoryBase) new EmptyViewHolderFactory());
        registerFactory(2131755167, (LyricsViewHolderFactoryBase) new WrapperViewHolderFactory(callbacks, this));

        registerFactory(2131755165, (LyricsViewHolderFactoryBase) new LoadingViewHolderFactory());
        // enableEmpty picks the factory for this view type: the empty state with message and
        // action, or the plain placeholder.
        registerFactory(2131755164, (LyricsViewHolderFactoryBase) (enableEmpty ? new EmptyStateViewHolderFactory(
                 new EmptyStateConfig(){
                     @NonNull
                     public final EmptyStateModel getEmptyState() {
                         // Reads the field on each call rather than a copy taken here.
                         return FavouriteAlbumsAdapter.this.emptyState;
                     }

                     @NonNull
                     public final String getTitleKey() {
                         return "placeholder.profile.empty.title";
                     }

                     public final int getIcon() {
                         return 2130837593;
                     }

                     @NonNull
                     public final String getMessageKey() {
                         return "placeholder.profile.empty.newreleases";
                     }

                     @NonNull
                     public final String getActionKey() {
                         return "title.explore.uppercase";
                     }

                     @NonNull
                     public final String getActionLink() {
                         return "/explore";
                     }
                 }
        ) :        new PlaceholderViewHolderFactory(new PlaceholderConfig() {
            @NonNull @Override
            public final String getTitleKey() {
                return "nodata.favouritealbums";
            }

            @Override
            public final int getIcon() {
                return 2130837593;
            }
        })));

        registerFactory(2131755174, (LyricsViewHolderFactoryBase) new SubtitleViewHolderFactory());

        registerFactory(2131755177, (LyricsViewHolderFactoryBase) new FooterViewHolderFactory(fragment, listConfig, itemsProvider, true));


        albumList = new IndexedListSection<OfflineTrack2>() {

            @Override
            @NonNull
            public final String getLabelAt(int position) {
                return getItem(position).getTitle();
            }
        };

        // Comes first in the sections, so the indexers subtract its size from positions.
        recentlyAddedItem = new TitledItemSection("recently_added");
        // The divider drawable decorates the recently-added item.
        Drawable divider = ContextCompat.getDrawable(context, 2130838379);



        // The array order is the display order, with the recently-added item ahead of the lead and
        // the album list.
        setAdapterSections(new AdapterSection[]{
                recentlyAddedItem.withDecorator(new ItemDecorator.DrawableDecorator(divider)),
                new LeadSection(),
                new ListHeaderSection(albumList),
                albumList,
                new EmptySection()
                , new StatusSection(), new TopDividerSection(), new EndSection()
        });
        // Stable ids are enabled after the sections are in place.
        setHasStableIds(true);



    }
}
