/*
 * Empty configuration object that Dagger can build through its injectable no-argument constructor.
 */
package unnamed;

import javax.inject.Inject;

public final class SessionConfig {

    @Inject
    public SessionConfig() {}

}
