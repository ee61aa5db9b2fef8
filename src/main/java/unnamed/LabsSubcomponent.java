/*
 * Dagger subcomponent that injects LabsFragment. Its builder needs a LabsPresenterModule before
 * build is called.
 */
package unnamed;

import dagger.Subcomponent;

@Subcomponent(modules = {LabsPresenterModule.class})
interface LabsSubcomponent {
    void inject(LabsFragment labsFragment);

    @Subcomponent.Builder
    interface Builder {
        LabsSubcomponent build();

        LabsSubcomponent.Builder labsPresenterModule(LabsPresenterModule labsPresenterModule);
    }
}
