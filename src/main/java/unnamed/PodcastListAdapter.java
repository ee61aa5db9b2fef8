/*
 * Builds a sectioned list of Show rows keyed by each show's key. The constructor registers a
 * binder per view type, including a clickable simple header, and uses emptyHeaderHidden to choose
 * the empty-state binder. It is either an action placeholder that links to the podcasts path and
 * carries the given EmptyStateModel, or a plain no-data message with the same icon. Sections run
 * header, filtering empty state, podcasts, error, empty view, loading and spacer.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class PodcastListAdapter extends ItemListAdapter {
    public final ModelAdapter<Show> podcasts;

    public PodcastListAdapter(@NonNull final ItemCallbacks actionListener, @NonNull final ShowCallbacks source, @NonNull final HeaderClickListener headerClickListener, @NonNull EmptyStateModel emptyState, boolean large, boolean emptyHeaderHidden) {
        // This is 3 for a large list and 2 otherwise; PodcastItemBinder is its only user.
        final int r = large ? 3 : 2;

        //set up binders or section entries for every data type to map data model to view
        registerBinder(2131755224, new PodcastItemBinder(source, r));
        // The header type is served by SimpleHeaderBinder with the click listener, rather than by
        // a HeaderBinder.
        registerBinder(2131755219, new SimpleHeaderBinder(headerClickListener));
        registerBinder(2131755181, new EmptyViewBinder());
        registerBinder(2131755167, new WrapperBinder(actionListener, this));
        registerBinder(2131755165, new ProgressBinder());
        LyricsViewHolderFactoryBase emptyStateBinder;
        if (emptyHeaderHidden) {
            emptyStateBinder = new ActionEmptyStateBinder(new ActionEmptyState() {
                @NonNull
                @Override
                public final String getTextKey() {
                    return "placeholder.profile.empty.title";
                }

                @Override
                public final int getIconRes() {
                    return 2130838430;
                }

                @NonNull
                @Override
                public final String getDescriptionKey() {
                    return "placeholder.profile.empty.podcasts";
                }

                @NonNull
                @Override
                public final String getActionKey() {
                    return "title.explore.uppercase";
                }

                @NonNull
                @Override
                public final String getActionPath() {
                    return "/channels/podcasts";
                }

                @NonNull
                @Override
                public final EmptyStateModel getEmptyStateModel() {
                    // Returns the constructor argument captured by the anonymous class, so the
                    // placeholder always reports that same model object.
                    return emptyState;
                }
            });
        } else {
            emptyStateBinder = new EmptyStateBinder(new EmptyState() {
                @Override
                @NonNull
                public final String getTextKey() {
                    return "nodata.podcasts";
                }

                @Override
                public final int getIconRes() {
                    return 2130838430;
                }
            });
        }
        registerBinder(2131755164, emptyStateBinder);


        this.podcasts = new ModelAdapter<Show>() {
            @Override
            @NonNull
            public final String getItemKey(int position) {
                return getItem(position).key;
            }
        };

        List<Section> sections = new ArrayList<>();
        sections.add(new HeaderSection());
        sections.add(new FilteringEmptySection(this.podcasts));
        // podcasts is added both as the empty section's filter source and as a section of its own.
        sections.add(this.podcasts);
        sections.add(new ErrorViewSection());
        sections.add(new EmptyViewSection());
        sections.add(new LoadingSection());
        sections.add(new SpacerSection());
        setSectionList(sections);
    }
}
