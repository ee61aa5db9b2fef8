package unnamed;

/** Makes the {@link InAppFragment} of an App Studio app. */
public final class InAppFragmentFactory {
}
