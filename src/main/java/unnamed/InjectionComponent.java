/*
 * Dagger component declaring one injection method, for InjectionTarget.
 */
package unnamed;

import dagger.Component;

@Component
public interface InjectionComponent {
    void inject(InjectionTarget target);
}
