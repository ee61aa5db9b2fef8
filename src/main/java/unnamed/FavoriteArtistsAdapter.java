/*
 * Builds a sectioned list of ArtistData rows keyed by artist id. The constructor registers one
 * binder per view type and picks the empty-state binder from showPlaceholder. It is either an
 * action placeholder that links to the search path and carries the stored EmptyStateModel, or a
 * plain no-data message; both use the same icon. Sections run header, filtering empty state,
 * artists, loading, error, empty view and a trailing spacer.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class FavoriteArtistsAdapter extends ItemListAdapter {

    private final int flags;

    public final ModelAdapter<ArtistData> artists;
    @NonNull
    private final EmptyStateModel profile;


    public FavoriteArtistsAdapter(@NonNull ArtistClickListener artistClickListener, @NonNull ItemCallbacks actionListener, @NonNull ArtistActions artistActions, @NonNull EmptyStateModel emptyState, boolean large, boolean showPlaceholder) {
        // Kept in a field because the placeholder's getEmptyStateModel returns it each time it is
        // asked.
        this.profile = emptyState;
        // Bit 1 is always set and bit 4 is added when large, so flags is 5 for a large list and 1
        // otherwise; ArtistItemBinder is its only reader.
        this.flags = 1 | (large ? 4 : 0);
        registerBinder(2131755224, new ArtistItemBinder(artistClickListener, this.flags));
        registerBinder(2131755219, new HeaderBinder(2130968898, artistActions));
        registerBinder(2131755181, new EmptyViewBinder());
        registerBinder(2131755167, new WrapperBinder(actionListener, this));
        registerBinder(2131755165, new ProgressBinder());
        LyricsViewHolderFactoryBase emptyStateBinder;
        // Either branch is registered under the same view type below, so each adapter has exactly
        // one empty-state style.
        if (showPlaceholder) {
            emptyStateBinder = new ActionEmptyStateBinder(new ActionEmptyState() {
                @Override
                @NonNull
                public final String getTextKey() {
                    return "placeholder.profile.empty.title";
                }

                @Override
                public final int getIconRes() {
                    return 2130837601;
                }

                @Override
                @NonNull
                public final String getDescriptionKey() {
                    return "placeholder.profile.empty.channels4";
                }

                @Override
                @NonNull
                public final String getActionKey() {
                    return "action.search.uppercase";
                }

                @Override
                @NonNull
                public final String getActionPath() {
                    return "/search";
                }
                @NonNull
                @Override
                public final EmptyStateModel getEmptyStateModel() {
                    return profile;
                }
            });
        } else {
            emptyStateBinder = new EmptyStateBinder(new EmptyState() {

                @Override
                @NonNull
                public final String getTextKey() {
                    return "nodata.favoriteartists";
                }

                @Override
                public final int getIconRes() {
                    return 2130837601;
                }
            });
        }
        registerBinder(2131755164, emptyStateBinder);

        this.artists = new ModelAdapter<ArtistData>() {
            @Override
            @NonNull
            public final String getItemKey(int position) {
                return getItem(position).getArtistId();
            }
        };

        // artists appears both as the filter source for the empty section and as a section of its
        // own.
        this.setSections(new Section[]{
                new HeaderSection(),
                new FilteringEmptySection(this.artists),
                this.artists,
                new LoadingSection(),
                new ErrorViewSection(),
                new EmptyViewSection(),
                new SpacerSection()
        });
    }
}
