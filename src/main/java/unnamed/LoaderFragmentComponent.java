package unnamed;

import dagger.Component;

/**
 * Builds the component that fills LoaderFragment's fields.
 */
@Component
public interface LoaderFragmentComponent {

    /**
     * Injects into the given {@link LoaderFragment} instance.
     *
     * @param loaderFragment the fragment to inject into
     */
    void inject(LoaderFragment loaderFragment);
}
