package unnamed;

/**
 * Builder of {@link DaggerTrialEndComponent}; both parts must be set.
 */
public final class DaggerTrialEndComponent$Builder {
    public TrialEndModule trialEndModule;
    public AppComponent2 appComponent;

    public final TrialEndComponent build() {
        if (trialEndModule == null) {
            throw new IllegalStateException(TrialEndModule.class.getCanonicalName() + " must be set");
        }
        if (appComponent == null) {
            throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
        }
        return new DaggerTrialEndComponent(this);
    }
}
