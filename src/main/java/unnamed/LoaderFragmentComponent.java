package unnamed;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Builds the component that fills LoaderFragment's fields.
 */
@Singleton
@Component
public interface LoaderFragmentComponent {

    /**
     * Injects into the given {@link LoaderFragment} instance.
     *
     * @param loaderFragment the fragment to inject into
     */
    void inject(LoaderFragment loaderFragment);
}
