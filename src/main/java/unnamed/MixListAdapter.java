/*
 * Builds a sectioned list of RadioMix rows keyed by each mix's identifier, with stable ids. The
 * constructor registers a binder per view type and uses emptyHeaderHidden to choose the
 * empty-state binder. It is either an action placeholder that links to the mixes path and carries
 * the given EmptyStateModel, or a plain no-data message. Sections run header, filtering empty
 * state, mixes, empty view, loading and error.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class MixListAdapter extends ItemListAdapter {
    public final ModelAdapter<RadioMix> mixes;

    public MixListAdapter(@NonNull final RadioCallbacks mixListener, @NonNull final ItemCallbacks actionListener, @NonNull final ArtistActions artistActions, @NonNull final ItemsProvider avatarSource, boolean large, @NonNull EmptyStateModel emptyState, boolean emptyHeaderHidden) {
        // This is 3 for a large list and 2 otherwise; only MixItemBinder reads it.
        final int rowCount = large ? 3 : 2;

        //set up binders or section entries for every data type to map data model to view
        registerBinder(2131755219, new HeaderBinder(2130968898, artistActions));
        registerBinder(2131755224, new MixItemBinder(mixListener, avatarSource, rowCount));
        registerBinder(2131755181, new EmptyViewBinder());
        registerBinder(2131755167, new WrapperBinder(actionListener, this));
        registerBinder(2131755165, new ProgressBinder());

        LyricsViewHolderFactoryBase emptyStateBinder;
        // Both branches register under the same empty-state view type and use the same icon; only
        // the hidden-header case adds a description and an explore action.
        if (emptyHeaderHidden) {
            emptyStateBinder = new ActionEmptyStateBinder(new ActionEmptyState() {
                @NonNull
                @Override
                public final String getTextKey() {
                    return "placeholder.profile.empty.title";
                }

                @Override
                public final int getIconRes() {
                    return 2130838227;
                }

                @NonNull
                @Override
                public final String getDescriptionKey() {
                    return "placeholder.profile.empty.mixes";
                }

                @NonNull
                @Override
                public final String getActionKey() {
                    return "title.explore.uppercase";
                }

                @NonNull
                @Override
                public final String getActionPath() {
                    return "/channels/mixes";
                }

                @NonNull
                @Override
                public final EmptyStateModel getEmptyStateModel() {
                    return emptyState;
                }
            });
        } else {
            emptyStateBinder = new EmptyStateBinder(EmptyState.of("nodata.mixes", 2130838227));
        }
        registerBinder(2131755164, emptyStateBinder);

        this.mixes = new ModelAdapter<RadioMix>() {
            @Override
            @NonNull
            public final String getItemKey(int position) {
                return getItem(position).identifier;
            }
        };

        this.setSections(new Section[]{
                new HeaderSection( ),
                new FilteringEmptySection(this.mixes),
                this.mixes,
                new EmptyViewSection(),
                new LoadingSection(),
                new ErrorViewSection()
        });
        // Set after the sections exist. With stable ids, RecyclerView expects each row's id to
        // stay the same across updates, so the mix identifiers used as keys above must not repeat.
        setHasStableIds(true);
    }
}
