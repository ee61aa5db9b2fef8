/*
 * Builds the phone-number page in code (a country-code spinner, a phone field, an error line and a
 * Continue button) and sends every user input to the presenter held by the inner Screen. onCreate
 * starts that presenter with the saved state before any view exists. Between onStart and onStop
 * the presenter is attached and the fragment is registered on the default EventBus. While
 * registered, a sticky PhoneSubmittedEvent hands the submitted phone to the activity's code page.
 * Screen carries out the presenter's view calls by writing into the views built in onCreateView.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The phone number page: the country code, the number, and the button that asks for an SMS code.
 * Once the code is sent, the code page follows.
 */
public final class PhoneNumberFragment extends Fragment {

    /**
     * Created with the fragment; PhoneNumberPresenter.start in onCreate fills its presenter field,
     * which every listener below reads.
     */
    private final Screen screen = new Screen();
    Spinner codesView;
    EditText phoneView;
    Button submitView;
    private TextView errorView;
    /**
     * Matches the spinner's items position for position, so the spinner position can index this
     * list; showPhoneCodes refills both together.
     */
    private final List<StringTriple> codes = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the presenter exists before the view listeners can call it;
        // savedInstanceState lets it restore what saveState wrote.
        PhoneNumberPresenter.start(screen, SessionManager2.createSession(), ImageUrlBuilder.getInstance(),
                AccountSettingsActivity.repository(), EventBus.getDefault(), savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        codesView = new Spinner(context);
        codesView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is valid here because showPhoneCodes builds the adapter labels from
                // this same list, in the same order.
                screen.presenter.setPhoneCode(codes.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        root.addView(codesView);
        phoneView = new EditText(context);
        phoneView.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every edit, including the setText in restorePhone, so the presenter
                // always sees the current text.
                screen.presenter.onPhoneChanged(s);
            }
        });
        root.addView(phoneView);
        errorView = new TextView(context);
        root.addView(errorView);
        submitView = new Button(context);
        submitView.setText(FormattedText.of("action.continue"));
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screen.presenter.submit();
            }
        });
        root.addView(submitView);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        screen.presenter.attach();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Undoes onStart in the reverse order.
        EventBus.getDefault().unregister(this);
        screen.presenter.detach();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        screen.presenter.saveState(outState);
    }

    /** The code was asked for the submitted number: the code page takes over. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(PhoneSubmittedEvent event) {
        // Removing the sticky event first stops EventBus from delivering it again at the next
        // register in onStart, which would open the code page a second time.
        EventBus.getDefault().removeStickyEvent(event);
        ((AccountSettingsActivity) getActivity()).showSecureCode(event.phone);
    }

    /** The presenter's view. */
    final class Screen extends PhoneNumberScreen {

        @Override
        public void hideKeyboard() {
            InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(phoneView.getWindowToken(), 0);
        }

        @Override
        public void showPhoneError() {
            ValidationResult result = presenter.getFormModel().getResult();
            // Shows the form model's validation message when there is one, otherwise the generic
            // incomplete-phone text.
            errorView.setText(result != null ? result.message : FormattedText.of("error.phone.incomplete"));
        }

        @Override
        public void showError() {
            errorView.setText(FormattedText.of("error.phone.incomplete"));
        }

        @Override
        public void refreshPhoneInput() {
            errorView.setText(null);
            // Clearing the error on each refresh hides the last message once the input changes.
            // The button follows presenter.getResult().
            submitView.setEnabled(presenter.getResult().get());
        }

        @Override
        public void restorePhone() {
            // setText also triggers afterTextChanged, so the restored number reaches
            // onPhoneChanged.
            phoneView.setText(presenter.getPhoneText());
        }

        @Override
        public void showPhoneCodes(List<StringTriple> phoneCodes) {
            codes.clear();
            codes.addAll(phoneCodes);
            List<String> labels = new ArrayList<>();
            // Defaults to the first entry when no code matches or no code is chosen yet.
            int selected = 0;
            StringTriple current = presenter.getPhoneCode().value;
            for (StringTriple code : phoneCodes) {
                // Entries are matched on the second item, the ISO code, so the choice survives a
                // reload. Example: if the current second is "FR" and it is the third entry,
                // selected becomes 2.
                if (current != null && code.second != null && code.second.equals(current.second)) {
                    selected = labels.size();
                }
                // Example: first "France" and third "33" give the label "France +33".
                labels.add(code.first + " +" + code.third);
            }
            codesView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, labels));
            codesView.setSelection(selected);
        }
    }
}
