package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the login form screens shown by {@link LoginLauncher}: a column of fields bound to the
 * activity's {@link CredentialsHolder}, buttons calling the activity's form actions
 * ({@link SignInCallback} / {@link SignUpCallback}) and the form's error above them.
 */
public abstract class LoginBaseFragment extends CredentialsFragment {

    /** Writes a field's text into the holder. */
    protected interface FieldSetter {
        void set(@NonNull CredentialsHolder holder, @NonNull String text);
    }

    @Nullable
    private TextView errorView;
    @Nullable
    private Spinner countryView;
    @Nullable
    private EditText phoneView;
    /** The countries the country list shows, in its order. */
    private final List<StringTriple> shownCountries = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        errorView = new TextView(inflater.getContext());
        root.addView(errorView);
        buildForm(root);
        return root;
    }

    @Override
    public void onDestroyView() {
        errorView = null;
        countryView = null;
        phoneView = null;
        super.onDestroyView();
    }

    /** Adds the form's fields and buttons. */
    protected abstract void buildForm(@NonNull LinearLayout root);

    /** Shows the form's fields from the holder, and its errors. */
    @Override
    public void refresh() {
        CredentialsHolder holder = credentialsHolder;
        if (errorView == null || holder == null) {
            return;
        }
        StringBuilder errors = new StringBuilder();
        append(errors, holder.error);
        append(errors, holder.emailError);
        append(errors, holder.passwordError);
        append(errors, holder.nameError);
        errorView.setText(errors);
        refreshFields(holder);
    }

    /** Shows the holder's values in the fields the form has. */
    protected void refreshFields(@NonNull CredentialsHolder holder) {
    }

    private static void append(@NonNull StringBuilder errors, @Nullable CharSequence error) {
        if (error != null && error.length() > 0) {
            if (errors.length() > 0) {
                errors.append('\n');
            }
            errors.append(error);
        }
    }

    /** Adds a text field writing into the holder as the user types. */
    @NonNull
    protected final EditText addField(@NonNull LinearLayout root, @NonNull String hintKey, int inputType,
                                      @NonNull final FieldSetter setter) {
        EditText field = new EditText(root.getContext());
        field.setHint(FormattedText.of(hintKey));
        field.setInputType(inputType);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (credentialsHolder != null) {
                    setter.set(credentialsHolder, s.toString());
                }
            }
        });
        root.addView(field);
        return field;
    }

    /** Adds a button running the action when clicked. */
    @NonNull
    protected final Button addButton(@NonNull LinearLayout root, @NonNull CharSequence label,
                                     @NonNull View.OnClickListener action) {
        Button button = new Button(root.getContext());
        button.setText(label);
        button.setOnClickListener(action);
        root.addView(button);
        return button;
    }

    /** Sets the field's text when it differs, keeping the cursor of a field being typed in. */
    protected static void show(@Nullable EditText field, @NonNull String text) {
        if (field != null && !text.equals(field.getText().toString())) {
            field.setText(text);
        }
    }

    /** The sign-in actions of the activity, or null when it has none. */
    @Nullable
    protected final SignInCallback signInCallback() {
        Context activity = getActivity();
        return activity instanceof SignInCallback ? (SignInCallback) activity : null;
    }

    /** The sign-up actions of the activity, or null when it has none. */
    @Nullable
    protected final SignUpCallback signUpCallback() {
        Context activity = getActivity();
        return activity instanceof SignUpCallback ? (SignUpCallback) activity : null;
    }

    /** Adds the phone number fields: the country (with its phone code) and the number. */
    protected final void addPhoneFields(@NonNull LinearLayout root) {
        countryView = new Spinner(root.getContext());
        countryView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (credentialsHolder != null && position < shownCountries.size()) {
                    credentialsHolder.phoneCountry = shownCountries.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        root.addView(countryView);
        phoneView = addField(root, "form.label.phone", InputType.TYPE_CLASS_PHONE, new FieldSetter() {
            @Override
            public void set(@NonNull CredentialsHolder holder, @NonNull String text) {
                holder.phoneNumber = text;
            }
        });
    }

    /** Shows the holder's countries and phone number in the phone fields. */
    protected final void refreshPhone(@NonNull CredentialsHolder holder) {
        show(phoneView, holder.phoneNumber);
        if (countryView == null || shownCountries.equals(holder.phoneCountries)) {
            return;
        }
        shownCountries.clear();
        shownCountries.addAll(holder.phoneCountries);
        List<String> labels = new ArrayList<>();
        for (StringTriple country : shownCountries) {
            labels.add(country.first + " (+" + country.third + ")");
        }
        countryView.setAdapter(new ArrayAdapter<>(countryView.getContext(), android.R.layout.simple_spinner_item, labels));
        int selected = holder.phoneCountry == null ? -1 : shownCountries.indexOf(holder.phoneCountry);
        if (selected >= 0) {
            countryView.setSelection(selected);
        }
    }

    /** Input type of e-mail fields. */
    protected static final int EMAIL_INPUT = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
    /** Input type of password fields. */
    protected static final int PASSWORD_INPUT = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
}
