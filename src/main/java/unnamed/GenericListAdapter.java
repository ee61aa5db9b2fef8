/*
 * Provides a reusable sectioned list for any model type, given the item binder, the empty state
 * and a converter that turns each model into its row key. The private constructor sets the mode,
 * registers binders that share one padding observable, and lays out top, filtering empty state,
 * items, loading, error, empty view and spacer sections. setItems and indexOf then work on the
 * inner model adapter.
 */
package unnamed;

import io.reactivex.Observable;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class GenericListAdapter<Model, ItemBinder extends LyricsViewHolderFactoryBase<Model>> extends ItemListAdapter {
    @NonNull
    private final ModelAdapter<Model> adapter;
    @NonNull
    private final ItemCallbacks actionListener;

    public GenericListAdapter(@NonNull ItemBinder itemBinder, @NonNull EmptyState emptyState, @NonNull ItemCallbacks actionListener, @NonNull final ValueConverter<String, Model> converter) {
        // The public constructor passes Observable.just(0) as the padding source.
        this(itemBinder, emptyState, actionListener, Observable.just(0), converter);
    }

    private GenericListAdapter(@NonNull ItemBinder itemBinder, @NonNull EmptyState emptyState, @NonNull ItemCallbacks actionListener, Observable<Integer> layout, @NonNull final ValueConverter<String, Model> converter) {
        setMode(4);
        this.actionListener = actionListener;
        registerBinder(2131755224, itemBinder);
        EmptyViewBinder emptyViewBinder = new EmptyViewBinder();
        emptyViewBinder.padding = layout;
        registerBinder(2131755181, emptyViewBinder);
        // The state is read from this adapter on each call rather than copied, so the wrapper row
        // follows later state changes; the message is also formatted anew on each call.
        WrapperBinder wrapperBinder = new WrapperBinder(actionListener, new WrapperBinder.StateSource() {
            @Override
            public final int getState() {
                return GenericListAdapter.this.getState();
            }

            @Override
            @NonNull
            public final String getMessage() {
                return FormattedText.of("MS-global-navigationfailed").toString();
            }
        });
        // The same layout observable pads the empty view, the wrapper, the empty state and the
        // bottom spacer alike.
        wrapperBinder.padding = layout;
        registerBinder(2131755167, wrapperBinder);
        registerBinder(2131755165, new ProgressBinder());
        EmptyStateBinder emptyStateBinder = new EmptyStateBinder(emptyState);
        emptyStateBinder.padding = layout;
        registerBinder(2131755164, emptyStateBinder);
        registerBinder(2131755175, new BottomSpacerBinder(layout));

        this.adapter = new ModelAdapter<Model>() {
            @Override
            @NonNull
            public final String getItemKey(int position) {
                // Row keys come entirely from the caller's converter, so two models that convert
                // to the same string share a key.
                return converter.convert(getItem(position));
            }
        };

        this.setSections(new Section[]{
                new TopSection(),
                new FilteringEmptySection(this.adapter),
                this.adapter,
                new LoadingSection(),
                new ErrorViewSection(),
                new EmptyViewSection(),
                new SpacerSection()
        });
    }

    public final int indexOf(@NonNull Model model) {
        return adapter.items.indexOf(model);
    }

    public final void setItems(@Nullable List<Model> items) {
        // A null list is replaced by a new empty ArrayList, so the inner adapter is never handed
        // null.
        adapter.setItems(items != null ? items : new ArrayList());
    }
}
