package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding of the welcome page of the new onboarding (view_onboarding_page): its picture, the
 * greeting of the user, the text and the button that starts the flow.
 */
public final class ViewOnboardingPageBinding extends o {
    @NonNull public final ImageView image;
    @NonNull public final TextView title;
    @NonNull public final TextView subtitle;
    @NonNull public final TextView actionButton;

    public ViewOnboardingPageBinding(@NonNull View root) {
        super(root);
        this.image = (ImageView) root.findViewById(R.id.image);
        this.title = (TextView) root.findViewById(R.id.title);
        this.subtitle = (TextView) root.findViewById(R.id.subtitle);
        this.actionButton = (TextView) root.findViewById(R.id.action_button);
        subtitle.setText(FormattedText.of("onboarding.welcomestep.text"));
        actionButton.setText(FormattedText.of("onboarding.action.getstarted"));
    }

    public void setListener(@Nullable View.OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }

    /** Greets the user by name. */
    public void setUser(@Nullable UserLogged user) {
        title.setText(FormattedText.of("onboarding.welcomestep.hi", new String[]{user != null ? user.name : ""}));
    }
}
