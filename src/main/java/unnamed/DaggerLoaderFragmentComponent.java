package unnamed;

/**
 * Hand-written form of the component Dagger would generate for {@link LoaderFragmentComponent}.
 * One loader state per component, so the fragment's state and the shared state's loader state
 * are the same object.
 */
public final class DaggerLoaderFragmentComponent implements LoaderFragmentComponent {

    private final LoaderState loaderState = new LoaderState();

    private DaggerLoaderFragmentComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static LoaderFragmentComponent create() {
        return new Builder().build();
    }

    @Override
    public void inject(LoaderFragment loaderFragment) {
        loaderFragment.sharedState = new PurchaseSharedState(loaderState);
        loaderFragment.presenter = loaderState;
    }

    public static final class Builder {
        private Builder() {
        }

        public LoaderFragmentComponent build() {
            return new DaggerLoaderFragmentComponent();
        }
    }
}
