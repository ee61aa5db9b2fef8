/*
 * Looks up the welcome scene's views once, in the constructor, and exposes them. setContent copies
 * a WelcomeContent's title and subtitle into the text views, and setListener wires the action
 * button.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Binding of the welcome scene of the flow (scene_flow_welcome): its title, its text and its
 * button.
 */
public final class SceneFlowWelcomeBinding extends o {
    @NonNull public final ViewGroup sceneLayout;
    @NonNull public final TextView title;
    @NonNull public final TextView subtitle;
    @NonNull public final View actionButton;

    public SceneFlowWelcomeBinding(@NonNull View root) {
        super(root);
        this.sceneLayout = (ViewGroup) root.findViewById(R.id.scene_layout);
        this.title = (TextView) root.findViewById(R.id.title);
        this.subtitle = (TextView) root.findViewById(R.id.subtitle);
        this.actionButton = root.findViewById(R.id.action_button);
    }

    public void setContent(@NonNull WelcomeContent content) {
        title.setText(content.title);
        subtitle.setText(content.subtitle);
        // A null subtitle sets the view to GONE so it takes no space; a later non-null subtitle
        // makes it visible again.
        subtitle.setVisibility(content.subtitle == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Passing null removes the button's listener.
     */
    public void setListener(@Nullable View.OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }
}
