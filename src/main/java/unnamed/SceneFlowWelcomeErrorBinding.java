package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Binding of the error scene of the flow's welcome screen (scene_flow_welcome_error): the
 * message, and the login (try again) and close buttons.
 */
public final class SceneFlowWelcomeErrorBinding extends o {
    @NonNull public final ViewGroup sceneLayout;
    @NonNull public final TextView message;
    @NonNull private final View actionLogin;
    @NonNull private final View actionClose;

    public SceneFlowWelcomeErrorBinding(@NonNull View root) {
        super(root);
        this.sceneLayout = (ViewGroup) root.findViewById(R.id.scene_layout);
        this.message = (TextView) root.findViewById(R.id.message);
        this.actionLogin = root.findViewById(R.id.action_login);
        this.actionClose = root.findViewById(R.id.action_close);
    }

    public void setClickListener(@Nullable View.OnClickListener listener) {
        actionLogin.setOnClickListener(listener);
        actionClose.setOnClickListener(listener);
    }
}
