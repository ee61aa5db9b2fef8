/*
 * Runs the page where the user types the code sent to a phone. It builds its views in code, passes
 * each edit and button press to a SecureCodePresenter, and shows what the presenter reports back
 * through the View methods. The presenter is built in onCreate from the phone in the arguments and
 * the saved state. It is attached between onStart and onStop, and its state is saved along with
 * the fragment's.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The SMS code page: the code sent to the phone confirms the number; the code can be sent again.
 */
public final class SecureCodeFragment extends Fragment implements SecureCodeContract.View {

    private static final String ARG_PHONE = "phone";

    private SecureCodePresenter presenter;
    EditText codeView;
    Button confirmView;
    private TextView errorView;

    /**
     * The phone travels in the arguments so it survives re-creation, and onCreate reads it back,
     * so the fragment has to be built through this method.
     */
    static SecureCodeFragment newInstance(PersonName phone) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_PHONE, phone);
        SecureCodeFragment fragment = new SecureCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PersonName phone = getArguments().getParcelable(ARG_PHONE);
        // The presenter is rebuilt with the fragment, so passing savedInstanceState lets it
        // restore what saveState stored earlier.
        presenter = new SecureCodePresenter(this, AccountSettingsActivity.repository(), phone, new SessionUpdater(),
                savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView messageView = new TextView(context);
        messageView.setText(presenter.getPhoneMessage());
        root.addView(messageView);
        codeView = new EditText(context);
        codeView.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the error shown before the presenter sees the new text.
                errorView.setText(null);
                presenter.onCodeChanged(s);
            }
        });
        root.addView(codeView);
        // Assigned before the root is returned, so the watcher above finds it by the time the user
        // can type.
        errorView = new TextView(context);
        root.addView(errorView);
        confirmView = new Button(context);
        confirmView.setText(FormattedText.of("action.continue"));
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resend sends the typed code for confirmation; submit asks for a new code.
                presenter.resend();
            }
        });
        root.addView(confirmView);
        Button resendView = new Button(context);
        resendView.setText(FormattedText.of("action.securecode.resend"));
        resendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submit();
            }
        });
        root.addView(resendView);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with detach in onStop, so the presenter is attached only while the fragment is
        // started.
        presenter.attach();
    }

    @Override
    public void onStop() {
        presenter.detach();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the code field's window token, so it needs the views built in onCreateView.
        keyboard.hideSoftInputFromWindow(codeView.getWindowToken(), 0);
    }

    @Override
    public void showCodeError() {
        // The presenter sets the server's error title just after this call.
        errorView.post(new Runnable() {
            @Override
            public void run() {
                // Runs from the view's message queue after showCodeError has returned, so it reads
                // the value the presenter stored in the meantime.
                errorView.setText(presenter.getCodeField().value);
            }
        });
    }

    @Override
    public void onCodeVerified() {
        // Both a verified code and close end the host activity.
        getActivity().finish();
    }

    @Override
    public void close() {
        getActivity().finish();
    }
}
