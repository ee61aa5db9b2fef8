package unnamed;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Base of the login form screens. Once created it asks its {@link BaseActivity} to wire it
 * (onInitFragment), which hands it the activity's {@link CredentialsHolder} and registers
 * {@link #observer} on it; the form then redraws whenever the holder changes.
 */
public abstract class CredentialsFragment extends Fragment {

    /** What the user typed; set by the activity. */
    @Nullable
    public CredentialsHolder credentialsHolder;

    /** Redraws the form when the holder changes. */
    public final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).onInitFragment(this);
        }
    }

    @Override
    public void onDestroyView() {
        if (credentialsHolder != null) {
            try {
                credentialsHolder.unregisterObserver(observer);
            } catch (IllegalStateException notRegistered) {
                // the activity never wired this screen
            }
        }
        super.onDestroyView();
    }

    /** Shows the holder's values, states and errors in the form. */
    public abstract void refresh();
}
