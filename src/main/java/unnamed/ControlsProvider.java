package unnamed;

/**
 * The texts the full player shows in one display mode: title, subtitle, details and footer.
 */
public interface ControlsProvider {
    CharSequence getTitle();

    CharSequence getSubtitle();

    CharSequence getDetails();

    CharSequence getFooter();
}
