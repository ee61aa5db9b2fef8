package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The first screen of the login activity: sign in, sign up, and the telco operators offering a
 * login. Once created it asks its {@link BaseActivity} to wire it (onInitFragment), which hands
 * it the {@link OperatorsModel} and registers {@link #observer} on it.
 */
public final class LoginWelcomeFragment extends Fragment {

    /** The actions of the welcome screen, handled by its activity. */
    public interface Callback {
        void goToSignIn();

        void goToSignUp();

        void goToTelcoJourney(TelcoLoginData loginData);

        /** The screen is shown: the saved credentials may be offered. */
        void dismissFragment();
    }

    /** The operators to offer; set by the activity. */
    @Nullable
    public OperatorsModel operatorsModel;

    /**
     * Redraws the operators when the model changes, on the main thread: the operators of the
     * mobile_auth answer come on the request thread (ItemRepository.setItems).
     */
    public final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        }
    };

    @Nullable
    private Callback callback;
    @Nullable
    private LinearLayout operatorsView;
    @Nullable
    private TextView messageView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callback) {
            this.callback = (Callback) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        Button signIn = new Button(context);
        signIn.setText(FormattedText.of("action.login"));
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.goToSignIn();
                }
            }
        });
        root.addView(signIn);
        Button signUp = new Button(context);
        signUp.setText(FormattedText.of("action.signup"));
        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.goToSignUp();
                }
            }
        });
        root.addView(signUp);
        messageView = new TextView(context);
        root.addView(messageView);
        operatorsView = new LinearLayout(context);
        operatorsView.setOrientation(LinearLayout.VERTICAL);
        root.addView(operatorsView);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).onInitFragment(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callback != null) {
            callback.dismissFragment();
        }
    }

    @Override
    public void onDestroyView() {
        if (operatorsModel != null) {
            try {
                operatorsModel.unregisterObserver(observer);
            } catch (IllegalStateException notRegistered) {
                // the activity never wired this screen
            }
        }
        operatorsView = null;
        messageView = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        callback = null;
        super.onDetach();
    }

    /** Shows one option row per operator, and the operator detection message if any. */
    public final void refresh() {
        if (operatorsView == null || messageView == null || operatorsModel == null) {
            return;
        }
        operatorsView.removeAllViews();
        for (TelcoLoginData operator : operatorsModel.operators) {
            LoginOptionView option = new LoginOptionView(operatorsView.getContext(), new LoginOptionView.OnOptionClickListener() {
                @Override
                public void onOptionClick(TelcoLoginData loginOperator) {
                    if (callback != null) {
                        callback.goToTelcoJourney(loginOperator);
                    }
                }
            });
            // The operator's label and image: HostConfig keeps REGISTRATION's LABEL in password
            // and its IMG in login.
            option.title.setText(operator.password);
            option.imageUrl = operator.login;
            option.setLoginOperator(operator);
            operatorsView.addView(option);
        }
        OperatorResult result = operatorsModel.result;
        messageView.setText(operatorsModel.hasResult && result != null && result.message != null ? result.message : "");
    }
}
