package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * The account settings: e-mail and password (with linked accounts and log-out), phone number and
 * its SMS code, and the family profiles. Each page is a fragment; the phone page hands on to the
 * code page once a code is sent.
 */
public class AccountSettingsActivity extends BaseActivity {

    static final String EXTRA_PAGE = "account_page";
    static final int PAGE_ACCOUNT = 0;
    static final int PAGE_PHONE = 1;
    static final int PAGE_PROFILES = 2;

    /** Opens the account settings (the profile header's settings button). */
    public static void start(Context context) {
        open(context, PAGE_ACCOUNT);
    }

    /** Opens the phone number page (an expired ARL asks for the phone again). */
    public static void startPhone(Context context) {
        open(context, PAGE_PHONE);
    }

    /** Opens the family profiles (the profile header's switch-profile button). */
    public static void startProfiles(Context context) {
        open(context, PAGE_PROFILES);
    }

    private static void open(Context context, int page) {
        Intent intent = new Intent(context, AccountSettingsActivity.class).putExtra(EXTRA_PAGE, page);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment page;
            switch (getIntent().getIntExtra(EXTRA_PAGE, PAGE_ACCOUNT)) {
                case PAGE_PHONE:
                    page = new PhoneNumberFragment();
                    break;
                case PAGE_PROFILES:
                    page = new FamilyProfilesFragment();
                    break;
                default:
                    page = new ChangeEmailPasswordFragment();
            }
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commit();
        }
    }

    /** The code was sent to the phone: the code page asks for it. */
    final void showSecureCode(PersonName phone) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, SecureCodeFragment.newInstance(phone))
                .addToBackStack(null)
                .commit();
    }

    /** The requests of these pages, their answers posted on the default event bus. */
    static AccountRepository repository() {
        return new AccountRepository(AppServices.getServiceContainer().parsers, AppServices.getSdkConfig(),
                org.greenrobot.eventbus.EventBus.getDefault());
    }
}
