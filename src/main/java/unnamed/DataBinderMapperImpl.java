/*
 * Maps a layout resource id to a new binding object built over the given root view. It compares
 * the id against each known layout in turn and throws for any other id.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * The app's layout-to-binding map that the data binding code generator would write: gives the
 * binding class of a binding layout.
 */
public final class DataBinderMapperImpl {

    /**
     * No instances; the mapping is reached only through the static method.
     */
    private DataBinderMapperImpl() {
    }

    /**
     * Each call returns a fresh binding. The checks run in order and the first matching id wins.
     */
    @NonNull
    public static o getDataBinder(@NonNull View root, int layoutId) {
        if (layoutId == R.layout.fragment_labs) {
            return new FragmentLabsBinding(root);
        }
        if (layoutId == R.layout.view_onboarding_page) {
            return new ViewOnboardingPageBinding(root);
        }
        if (layoutId == R.layout.view_onboarding_list) {
            return new ViewOnboardingListBinding(root);
        }
        if (layoutId == R.layout.view_onboarding_stack) {
            return new ViewOnboardingStackBinding(root);
        }
        if (layoutId == R.layout.view_onboarding_progress) {
            return new ViewOnboardingProgressBinding(root);
        }
        if (layoutId == R.layout.activity_flow_welcome) {
            return new ActivityFlowWelcomeBinding(root);
        }
        if (layoutId == R.layout.scene_flow_welcome) {
            return new SceneFlowWelcomeBinding(root);
        }
        if (layoutId == R.layout.scene_flow_loading) {
            return new SceneFlowLoadingBinding(root);
        }
        if (layoutId == R.layout.scene_flow_welcome_error) {
            return new SceneFlowWelcomeErrorBinding(root);
        }
        if (layoutId == R.layout.layout_fragment_content_loader) {
            return new LayoutFragmentContentLoaderBinding(root);
        }
        // Any id not among the ten layouts above ends here with an IllegalArgumentException, never
        // a null result.
        throw new IllegalArgumentException("No binding for layout " + layoutId);
    }
}
