/*
 * Builds the sign-up form inside LoginBaseFragment. Each FieldSetter stores a field's text in the
 * matching CredentialsHolder member, and the radio group and checkbox write gender and terms into
 * the holder directly. The buttons hand navigation and submission to the SignUpCallback, which is
 * looked up again at each event. refreshFields copies the holder back into the views. The click,
 * focus and check listeners return early when the holder or callback they need is null.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The e-mail sign-up form: e-mail (checked with the server when the field is left), password, name, age, gender and the terms to accept.
 */
public final class HelpFragment extends LoginBaseFragment {

    private EditText emailView;
    private EditText passwordView;
    private EditText nameView;
    private EditText ageView;
    /**
     * Stays null until buildForm runs, which is why refreshFields checks it before use.
     */
    private android.widget.CheckBox termsView;

    @Override
    protected final void buildForm(@NonNull LinearLayout root) {
        emailView = addField(root, "form.label.email", EMAIL_INPUT, new FieldSetter() {
            @Override
            public void set(@NonNull CredentialsHolder holder, @NonNull String text) {
                holder.email = text;
            }
        });
        emailView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The server lookup runs only when focus leaves the field and only for text
                // matching Android's e-mail pattern. It reads the email from the holder, not from
                // the view.
                SignUpCallback callback = signUpCallback();
                if (!hasFocus && callback != null && credentialsHolder != null
                        && android.util.Patterns.EMAIL_ADDRESS.matcher(credentialsHolder.email).matches()) {
                    callback.lookupOperator(credentialsHolder.email);
                }
            }
        });
        passwordView = addField(root, "form.label.password", PASSWORD_INPUT, new FieldSetter() {
            @Override
            public void set(@NonNull CredentialsHolder holder, @NonNull String text) {
                holder.password = text;
            }
        });
        nameView = addField(root, "form.label.username", InputType.TYPE_CLASS_TEXT, new FieldSetter() {
            @Override
            public void set(@NonNull CredentialsHolder holder, @NonNull String text) {
                holder.name = text;
            }
        });
        ageView = addField(root, "form.label.age", InputType.TYPE_CLASS_NUMBER, new FieldSetter() {
            @Override
            public void set(@NonNull CredentialsHolder holder, @NonNull String text) {
                try {
                    // Trimmed text is parsed, so " 25 " gives 25. Non-numeric text such as "abc",
                    // or a number too large for an int, stores -1, which refreshFields treats as
                    // no age to show.
                    holder.age = Integer.parseInt(text.trim());
                } catch (NumberFormatException notANumber) {
                    holder.age = -1;
                }
            }
        });
        android.widget.RadioGroup genderView = new android.widget.RadioGroup(root.getContext());
        final android.widget.RadioButton male = new android.widget.RadioButton(root.getContext());
        male.setText(FormattedText.of("form.label.gender.man"));
        genderView.addView(male);
        final android.widget.RadioButton female = new android.widget.RadioButton(root.getContext());
        female.setText(FormattedText.of("form.label.gender.woman"));
        genderView.addView(female);
        genderView.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.RadioGroup group, int checkedId) {
                if (credentialsHolder != null) {
                    // The checked id is compared with each button's getId. Any other value,
                    // including -1 when the group's check is cleared, maps to UNKNOWN.
                    credentialsHolder.gender = checkedId == male.getId() ? CredentialsHolder.Gender.MALE
                            : checkedId == female.getId() ? CredentialsHolder.Gender.FEMALE : CredentialsHolder.Gender.UNKNOWN;
                }
            }
        });
        root.addView(genderView);
        termsView = new android.widget.CheckBox(root.getContext());
        termsView.setText(FormattedText.of("form.label.terms.accept"));
        termsView.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                if (credentialsHolder != null) {
                    credentialsHolder.termsAccepted = isChecked;
                }
            }
        });
        root.addView(termsView);
        addButton(root, FormattedText.of("action.terms.read"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignUpCallback callback = signUpCallback();
                if (callback != null) {
                    callback.openTermsAndConditions();
                }
            }
        });
        addButton(root, FormattedText.of("action.signup"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignUpCallback callback = signUpCallback();
                if (credentialsHolder == null || callback == null) {
                    return;
                }
                // Only a passing checkSignUp clears the error and moves on to
                // onSecondarySignUpClick. notifyChanged runs on both outcomes, so the holder's
                // listeners are told after every tap.
                if (credentialsHolder.checkSignUp()) {
                    credentialsHolder.setError(null);
                    callback.onSecondarySignUpClick();
                }
                credentialsHolder.notifyChanged();
            }
        });
        // The other sign-up journey the server offers (the phone sign-up, page 3).
        SignUpCallback journeys = signUpCallback();
        // The extra button is added only if a callback is present while the form is built and it
        // reports a secondary journey. The click itself looks the callback up again.
        if (journeys != null && journeys.hasSecondaryJourney()) {
            addButton(root, journeys.getSecondaryLabel(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SignUpCallback callback = signUpCallback();
                    if (callback != null) {
                        callback.onSecondaryContinue();
                    }
                }
            });
        }
        addButton(root, FormattedText.of("action.login"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignUpCallback callback = signUpCallback();
                if (callback != null) {
                    callback.goToSignIn();
                }
            }
        });
    }

    @Override
    protected final void refreshFields(@NonNull CredentialsHolder holder) {
        show(emailView, holder.email);
        show(passwordView, holder.password);
        show(nameView, holder.name);
        // A negative age, such as the -1 stored for unparsable input, leaves the age view as it is
        // instead of writing -1 into it.
        if (holder.age >= 0) {
            show(ageView, String.valueOf(holder.age));
        }
        // The box is set only when it differs from the holder. setChecked then triggers the
        // listener above, which writes the same value back.
        if (termsView != null && termsView.isChecked() != holder.termsAccepted) {
            termsView.setChecked(holder.termsAccepted);
        }
    }
}
