package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

/**
 * Defines a set of dependencies a factory needs.
 */
abstract class FragmentDependencies<T> implements LyricsViewHolderFactoryBase<T> {
    /**
     * The underlying fragment.
     */
    public final Fragment fragment;
    /**
     * The presenter handed to the created views.
     */
    public final ItemActions presenter;
    /**
     * The tracker handed to the created views.
     */
    public final ItemsProvider tracker;

    /**
     * Instantiates a new Fragment dependencies.
     *
     * @param fragment  The fragment factory is used by.
     * @param presenter The presenter.
     * @param tracker   The tracker.
     */
    public FragmentDependencies(@NonNull final Fragment fragment, @NonNull final ItemActions presenter, @NonNull final ItemsProvider tracker) {
        // Set once and handed unchanged to every view the factory creates.
        this.fragment = fragment;
        this.presenter = presenter;
        this.tracker = tracker;
    }
}
