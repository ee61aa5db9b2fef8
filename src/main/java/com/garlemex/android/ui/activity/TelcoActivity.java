package com.garlemex.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppServices;
import unnamed.AppStartup;
import unnamed.FormattedText;
import unnamed.NetworkSettingsController;
import unnamed.NotificationListener;
import unnamed.TelcoLoginData;

/**
 * The carrier (telco) login journey. It is opened with the operator's login data
 * ({@link TelcoLoginData}, in the "login_data" extra), whose mode says which credential the
 * carrier asks for. An operator with a link of its own (its URL) has its journey on that page.
 * Otherwise the screen shows the operator's label and asks for the credential, which the operator
 * checks (NetworkSettingsController.fetchItem), then for the code the operator gives
 * (fetchCount); a checked code ends the journey.
 */
public class TelcoActivity extends Activity implements NotificationListener {
    public static final String EXTRA_LOGIN_DATA = "login_data";

    /** The credential a carrier asks for. */
    public enum LoginMode {
        EMAIL,
        MSISDN,
        MIXED,
        CODE
    }

    private TelcoLoginData loginData;
    private EditText inputView;
    private TextView messageView;
    /** Whether the operator's code is asked for (after the credential check, or from the start in code mode). */
    private boolean codeStep;

    /** Opens the journey for the given operator; the context may be the application. */
    public static void start(@NonNull Context context, @NonNull TelcoLoginData loginData) {
        Intent intent = new Intent(context, TelcoActivity.class);
        intent.putExtra(EXTRA_LOGIN_DATA, loginData);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginData = (TelcoLoginData) getIntent().getSerializableExtra(EXTRA_LOGIN_DATA);
        // HostConfig keeps the operator's link in email.
        if (!TextUtils.isEmpty(loginData.email)) {
            AppStartup.openUrl(loginData.email, true);
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // HostConfig keeps the operator's label in password.
        TextView title = new TextView(this);
        title.setText(loginData.password);
        root.addView(title);
        inputView = new EditText(this);
        root.addView(inputView);
        messageView = new TextView(this);
        root.addView(messageView);
        Button next = new Button(this);
        next.setText(FormattedText.of("action.continue"));
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(next);
        setContentView(root);
        showStep(loginData.getLoginMode() == LoginMode.CODE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppServices.getServiceContainer().networkSettingsController.setListener(this);
    }

    @Override
    protected void onStop() {
        AppServices.getServiceContainer().networkSettingsController.removeListener(this);
        super.onStop();
    }

    private void showStep(boolean code) {
        codeStep = code;
        inputView.setText("");
        inputView.setHint(FormattedText.of(code ? "form.label.securecode"
                : loginData.getLoginMode() == LoginMode.EMAIL ? "form.label.email" : "form.label.phone"));
    }

    /** Sends the typed credential or code to the operator (HostConfig keeps the operator id in msisdn). */
    private void submit() {
        messageView.setText("");
        NetworkSettingsController operator = AppServices.getServiceContainer().networkSettingsController;
        String input = inputView.getText().toString().trim();
        if (codeStep) {
            operator.fetchCount(input, loginData.msisdn);
        } else {
            operator.fetchItem(input, loginData.msisdn);
        }
    }

    private void showError(final CharSequence message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageView.setText(message);
            }
        });
    }

    @Override
    public void onActivationFailed() {
        showError(FormattedText.of("message.login.error"));
    }

    @Override
    public void onCodeCheckFailed() {
        showError(FormattedText.of("error.securecode.invalid"));
    }

    @Override
    public void onActivationChecked(String itemId, int status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showStep(true);
            }
        });
    }

    @Override
    public void onCodeChecked() {
        finish();
    }
}
