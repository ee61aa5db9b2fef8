/*
 * Dagger component that exposes the labs manager and a builder for the presenter subcomponent.
 */
package unnamed;

import dagger.Component;

@Component
public interface LabsComponent {
    LabsSubcomponent.Builder getSubcomponentBuilder();
    LabsManager getLabsManager();
}
