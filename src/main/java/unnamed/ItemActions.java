package unnamed;

/**
 * The {@link ActionHandler} that the dynamic page presenters hand to their item holders.
 */
public interface ItemActions extends ActionHandler {
}
