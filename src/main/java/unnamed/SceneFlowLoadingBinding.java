package unnamed;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding of the loading scene of the flow's welcome screen (scene_flow_loading).
 */
public final class SceneFlowLoadingBinding extends o {
    @NonNull public final ViewGroup sceneLayout;

    public SceneFlowLoadingBinding(@NonNull View root) {
        super(root);
        this.sceneLayout = (ViewGroup) root.findViewById(R.id.scene_layout);
    }
}
