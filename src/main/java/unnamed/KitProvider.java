package unnamed;

import java.util.Collection;

/**
 * Implementations may return a collection of any Kit subtype.
 */
public interface KitProvider {
    /**
     * Retrieves a collection of kits.
     *
     * @return a collection of Kits.
     */
    Collection<? extends Kit> getKits();
}
