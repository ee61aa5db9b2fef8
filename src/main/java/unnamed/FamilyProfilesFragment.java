/*
 * Builds the profile screen in code: a column of profile buttons, then a name field and an add
 * button that creates a kid profile through the shared child account manager. The fragment listens
 * to the manager only between onStart and onStop, and onStart also requests a settings refresh
 * whose loaded callback redraws the buttons. Manager callbacks are posted to the UI thread and
 * dropped when no activity is attached.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The family profiles: the account's profiles, one button each, and a new profile by name.
 * Choosing a profile makes it the session's user; the next login asks for that account
 * (ACCOUNT_ID of the login request).
 */
public final class FamilyProfilesFragment extends Fragment implements ChildAccountListener {

    /**
     * Stays null until onCreateView runs, so showProfiles returns early if a load arrives before
     * then.
     */
    LinearLayout profilesView;
    EditText nameView;
    Button addView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        profilesView = new LinearLayout(context);
        profilesView.setOrientation(LinearLayout.VERTICAL);
        root.addView(profilesView);
        nameView = new EditText(context);
        root.addView(nameView);
        addView = new Button(context);
        addView.setText(FormattedText.of("action.add"));
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A kid profile with no birthday or sex given.
                manager().createChild(nameView.getText().toString(), "", "", true);
            }
        });
        root.addView(addView);
        return root;
    }

    private static ChildAccountManager manager() {
        return AppServices.getServiceContainer().childAccountManager;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The observer is added before the refresh so the load it triggers reaches
        // onChildrenLoaded.
        manager().addObserver(this);
        manager().refreshSettings();
    }

    @Override
    public void onStop() {
        manager().removeObserver(this);
        super.onStop();
    }

    private void showProfiles() {
        if (profilesView == null) {
            return;
        }
        // Clearing first makes each load replace the buttons instead of appending duplicates.
        profilesView.removeAllViews();
        for (final ChildProfile profile : manager().getChildren()) {
            Button button = new Button(profilesView.getContext());
            button.setText(profile.blogName);
            // Disabled profiles are still listed but cannot be tapped.
            button.setEnabled(profile.enabled);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The token is set before refreshPreferences so the refresh runs for the
                    // chosen profile, and then the activity closes.
                    SessionManager2.getSessionState().token = profile.userId;
                    SessionManager2.refreshPreferences();
                    getActivity().finish();
                }
            });
            profilesView.addView(button);
        }
    }

    private void onMain(Runnable action) {
        // A null activity means the fragment is detached, and the update is skipped instead of
        // throwing.
        if (getActivity() != null) {
            getActivity().runOnUiThread(action);
        }
    }

    @Override
    public void onChildrenChanging() {
    }

    @Override
    public void onChildrenChanged() {
        onMain(new Runnable() {
            @Override
            public void run() {
                // After a profile is created the name field is cleared, and the refresh triggers a
                // reload whose onChildrenLoaded redraws the list with the new profile.
                nameView.setText(null);
                manager().refreshSettings();
            }
        });
    }

    @Override
    public void onChildrenLoading() {
    }

    @Override
    public void onChildrenLoaded() {
        onMain(new Runnable() {
            @Override
            public void run() {
                showProfiles();
            }
        });
    }

    @Override
    public void onChildProfileLoading() {
    }

    @Override
    public void onChildProfileLoaded() {
    }
}
