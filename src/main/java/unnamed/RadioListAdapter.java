/*
 * Builds a sectioned list of RadioMix rows in a list-backed adapter keyed by each mix's
 * identifier, with stable ids. It registers one binder per view type, including a sorting headline
 * binder. It orders the sections header, filtering empty state, radios, empty view, loading and
 * error.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;

public final class RadioListAdapter extends ItemListAdapter {
    public final ListModelAdapter<RadioMix> radios;

    public RadioListAdapter(@NonNull final ItemCallbacks actionListener, @NonNull final ArtistActions actions, @NonNull final RadioCallbacks mixListener, @NonNull final ItemsProvider itemsProvider) {
        registerBinder(2131755219, new HeaderBinder(2130968960, actions));
        // The row count passed to MixItemBinder is fixed at 3, with no size option.
        registerBinder(2131755224, new MixItemBinder(mixListener, itemsProvider, 3));
        registerBinder(2131755201, new SortingHeadlineBinder());
        registerBinder(2131755181, new EmptyViewBinder());
        registerBinder(2131755167, new WrapperBinder(actionListener, this));
        registerBinder(2131755165, new ProgressBinder());
        registerBinder(2131755164, new EmptyStateBinder(new EmptyState() {
            @Override
            @NonNull
            public final String getTextKey() {
                return "nodata.radios";
            }

            @Override
            public final int getIconRes() {
                return 2130838227;
            }
        }));

        this.radios = new ListModelAdapter(new ArrayList<>()) {
            @NonNull
            @Override
            protected final String getItemKey(Object item) {
                // The identifier is the row key, so with stable ids turned on below, two mixes
                // must not share one.
                return ((RadioMix) item).identifier;
            }
        };

        this.setSections(new Section[]{
                new HeaderSection(),
                new FilteringEmptySection(this.radios),
                this.radios,
                new EmptyViewSection(),
                new LoadingSection(),
                new ErrorViewSection()
        });
        setHasStableIds(true);
    }
}
