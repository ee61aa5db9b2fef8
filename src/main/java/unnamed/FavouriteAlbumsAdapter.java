/*
 * Favourite-albums adapter. It registers binders by view type, picking either an actionable empty
 * state that leads to /explore or a plain one. It then sets a paged recently-added strip above the
 * header, filter-empty section, album list, and the empty, error, loading and spacer sections.
 * albumList and recentlyAddedItem are public so callers can fill them and offset indexers can
 * discount the strip.
 */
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
    public final ModelAdapter<OfflineAlbum> albumList;
    public final TitledItemSection recentlyAddedItem;
    private final int spanFlags;

    @NonNull
    private final EmptyStateModel emptyState;

    public FavouriteAlbumsAdapter(Context context, Fragment fragment, ItemActions listConfig, ItemsProvider itemsProvider, @NonNull AlbumListener albumListener, @NonNull ItemCallbacks callbacks, @NonNull ArtistActions actions, @NonNull EmptyStateModel emptyState, boolean needsFiltering, boolean enableEmpty) {


        this.emptyState = emptyState;
        // Bit 1 is always set and bit 8 is added when filtering, giving 9 with filtering and 1
        // without. Only the album binder receives it.
        spanFlags = (needsFiltering ? 8 : 0) | 1;
        registerBinder(2131755224, new AlbumItemBinder(albumListener, spanFlags));
        registerBinder(2131755219, new HeaderBinder(2130968898, actions));

        registerBinder(2131755181, new EmptyViewBinder());
        registerBinder(2131755167, new WrapperBinder(callbacks, this));

        registerBinder(2131755165, new ProgressBinder());
        // With enableEmpty, the empty row carries a description, an action key and the /explore
        // path, and reads the adapter's model. Otherwise it shows just a text key and an icon.
        registerBinder(2131755164, (enableEmpty ? new ActionEmptyStateBinder(
                 new ActionEmptyState(){
                     @NonNull
                     public final EmptyStateModel getEmptyStateModel() {
                         // The outer field is read on each call, so this returns the model the
                         // adapter was built with.
                         return FavouriteAlbumsAdapter.this.emptyState;
                     }

                     @NonNull
                     public final String getTextKey() {
                         return "placeholder.profile.empty.title";
                     }

                     public final int getIconRes() {
                         return 2130837593;
                     }

                     @NonNull
                     public final String getDescriptionKey() {
                         return "placeholder.profile.empty.newreleases";
                     }

                     @NonNull
                     public final String getActionKey() {
                         return "title.explore.uppercase";
                     }

                     @NonNull
                     public final String getActionPath() {
                         return "/explore";
                     }
                 }
        ) :        new EmptyStateBinder(new EmptyState() {
            @NonNull @Override
            public final String getTextKey() {
                return "nodata.favouritealbums";
            }

            @Override
            public final int getIconRes() {
                return 2130837593;
            }
        })));

        registerBinder(2131755174, new NoResultBinder());

        registerBinder(2131755177, new SortableItemsBinder(fragment, listConfig, itemsProvider, true));


        // Albums are keyed by title, so equal titles share a key.
        albumList = new ModelAdapter<OfflineAlbum>() {

            @Override
            @NonNull
            public final String getItemKey(int position) {
                return getItem(position).getTitle();
            }
        };

        recentlyAddedItem = new TitledItemSection("recently_added");
        // This divider is used only by the recently-added strip's decorator.
        Drawable divider = ContextCompat.getDrawable(context, 2130838379);



        // The array order is the display order. The strip comes first, so indexers over the album
        // list subtract its item count from positions.
        setSections(new Section[]{
                recentlyAddedItem.createPaged(new ItemDecorator.DrawableDecorator(divider)),
                new HeaderSection(),
                new FilteringEmptySection(albumList),
                albumList,
                new EmptyViewSection()
                , new ErrorViewSection(), new LoadingSection(), new SpacerSection()
        });
        // This declares ids stable, so each section must give a fixed id for the same row.
        setHasStableIds(true);



    }
}
