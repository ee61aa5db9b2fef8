/*
 * Builds the account form in code and forwards typed text and clicks to a presenter. onCreate
 * hands this fragment to ChangeEmailPasswordPresenter.start, and onCreateView then reads the
 * presenter's form fields, so setPresenter must have been called by that point. Each input's text
 * watcher copies typed text into its FormField model, while the presenter pushes results back
 * through the View callbacks. The presenter is attached only between onStart and onStop, and its
 * state is saved into the fragment's bundle. Unlink buttons appear only for social accounts that
 * report being linked.
 */
package unnamed;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

/**
 * The account page: sets the account's e-mail and password, unlinks the linked social accounts,
 * logs out, and leads to the phone number and family profile pages.
 */
public final class ChangeEmailPasswordFragment extends Fragment implements ChangeEmailPasswordContract.View {

    /**
     * Stays null until setPresenter runs; onCreateView and every click handler dereference it.
     */
    private ChangeEmailPasswordPresenter presenter;
    EditText mailView;
    EditText passwordView;
    EditText confirmPasswordView;
    Button saveView;
    Button logoutView;
    private TextView errorView;
    private ProgressBar progressView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is null on first creation and otherwise holds what saveState wrote,
        // so the presenter can restore its fields.
        ChangeEmailPasswordPresenter.start(this, AccountSettingsActivity.repository(), SessionProvider.from(getContext()),
                AppServices.getServiceContainer().facebookLoginHandler, savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Inputs start empty even when the models hold text; the restore callbacks copy model text
        // in. Both password inputs use the same hint key.
        mailView = field(root, presenter.getNewMail(), "form.label.email", InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        passwordView = field(root, presenter.getPassword(), "form.label.password", InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPasswordView = field(root, presenter.getConfirmPassword(), "form.label.password", InputType.TYPE_TEXT_VARIATION_PASSWORD);
        errorView = new TextView(context);
        root.addView(errorView);
        progressView = new ProgressBar(context);
        // Hidden until startProgress or showLoading shows it.
        progressView.setVisibility(View.GONE);
        root.addView(progressView);
        // Kept so progress can disable it; the other buttons, including the unlink ones, stay
        // clickable during a request.
        saveView = button(root, "action.continue", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.changePassword();
            }
        });
        button(root, "title.link", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openNext();
            }
        });
        // The linked accounts the login answer named can be unlinked; the answer comes as an
        // AccountUpdateEvent to the presenter.
        AppContainer services = AppServices.getServiceContainer();
        // Final so the unlink listeners below can capture it when they build their requests.
        final MediaInfo2 info = AppServices.getSdkConfig();
        if (services.facebook.isLinked()) {
            button(root, "action.facebook.unlink", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send(new FacebookUnlinkRequest(new AccountRepository.LinkEvent(EventBus.getDefault()), info));
                }
            });
        }
        if (services.google.isLinked()) {
            button(root, "action.google.unlink", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send(new GooglePlusUnlinkRequest(new AccountRepository.LinkEvent(EventBus.getDefault()), info));
                }
            });
        }
        if (services.twitter.isLinked()) {
            button(root, "action.twitter.unlink", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send(new UnlinkTwitterAccountRequest(new AccountRepository.LinkEvent(EventBus.getDefault()), info));
                }
            });
        }
        button(root, "action.phone.change", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountSettingsActivity.startPhone(getActivity());
            }
        });
        button(root, "title.profiles", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountSettingsActivity.startProfiles(getActivity());
            }
        });
        logoutView = button(root, "action.logout", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.logout();
            }
        });
        return root;
    }

    /**
     * Combines the text class with the variation, e.g. TYPE_CLASS_TEXT |
     * TYPE_TEXT_VARIATION_PASSWORD for masked entry. Every edit is written to model, and text set
     * by the restore methods also fires the watcher, writing the same text back.
     */
    private EditText field(LinearLayout root, final FormField model, String hintKey, int variation) {
        EditText field = new EditText(root.getContext());
        field.setHint(FormattedText.of(hintKey));
        field.setInputType(InputType.TYPE_CLASS_TEXT | variation);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                model.setText(s.toString());
            }
        });
        root.addView(field);
        return field;
    }

    private static Button button(LinearLayout root, String textKey, View.OnClickListener listener) {
        Button button = new Button(root.getContext());
        button.setText(FormattedText.of(textKey));
        button.setOnClickListener(listener);
        root.addView(button);
        return button;
    }

    /**
     * Shows progress and disables save before sending; the answer reaches the presenter through
     * the event bus, not this method.
     */
    private void send(BaseRequest request) {
        startProgress();
        new RequestManager2().send(request);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attach();
    }

    @Override
    public void onStop() {
        // Detaching before super.onStop mirrors attaching after super.onStart, so the presenter
        // never outlives the visible state.
        presenter.detach();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter adds its own entries to the bundle that onCreate later passes to start.
        presenter.saveState(outState);
    }

    @Override
    public void setPresenter(ChangeEmailPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void startProgress() {
        // Disabling save keeps changePassword from being clicked again while progress is shown.
        progressView.setVisibility(View.VISIBLE);
        saveView.setEnabled(false);
    }

    @Override
    public void stopProgress() {
        progressView.setVisibility(View.GONE);
        saveView.setEnabled(true);
    }

    @Override
    public void showLoading() {
        startProgress();
    }

    @Override
    public void onUpdateSuccess() {
        // Success finishes the whole host activity, not only this fragment.
        getActivity().finish();
    }

    @Override
    public void showError(CharSequence message) {
        errorView.setText(message);
    }

    @Override
    public void showMailError() {
        // Unlike showPasswordError, leaves progress running and save disabled.
        mailView.setError(presenter.getMailError());
    }

    @Override
    public void showPasswordError() {
        // Ends progress first, re-enabling save so the user can correct the password and try
        // again.
        stopProgress();
        passwordView.setError(presenter.getPwdError());
    }

    @Override
    public void restoreMailField() {
        mailView.setText(presenter.getNewMail().getText());
    }

    @Override
    public void restorePasswordField() {
        passwordView.setText(presenter.getPassword().getText());
    }

    @Override
    public void restoreConfirmPasswordField() {
        confirmPasswordView.setText(presenter.getConfirmPassword().getText());
    }
}
