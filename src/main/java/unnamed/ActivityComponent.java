/*
 * Dagger component with no modules listed; it exposes what TransformationProvider declares.
 */
package unnamed;

import dagger.Component;

@Component
public interface ActivityComponent extends TransformationProvider {

}
