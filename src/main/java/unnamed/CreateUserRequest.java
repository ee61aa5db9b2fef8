/*
 * Creates an account. The constructor serializes email, password, blog name, an age-derived
 * birthday, sex and the current language into the body. handleResponse puts the returned user id
 * into payload, and handleFailure turns the server's error title into a localized message stored
 * in payload. The other overrides fix the flags: silent, cancelable, priority 0, not secure, no
 * required keys, not authenticated and not logged in.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateUserRequest extends AuthenticatedApiRequest {
    private static final String TAG = CreateUserRequest.class.getCanonicalName();

    public CreateUserRequest(final StateEvent response, final MediaInfo2 mediaInfo, final String email,
                             final String password, final String blogName, final int age, final String sex) {
		super(response, mediaInfo, RetryPolicy.RETRY_LEVEL_0);
		final JSONObject params = new JSONObject();
		try {
			params.accumulate("EMAIL", email);
			params.accumulate("PASSWORD", password);
            params.accumulate("BLOG_NAME", blogName);

            // Age is not checked: the birthday is January 1 of the current year minus age. A
            // negative age therefore yields a future year, and age 0 yields January 1 of this
            // year. The US locale keeps the digits in the yyyy-MM-dd pattern ASCII.
            final Calendar c = Calendar.getInstance();
            c.set(Calendar.getInstance().get(Calendar.YEAR) - age, 0, 1);
            params.accumulate("BIRTHDAY", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime()));

            params.accumulate("SEX", sex);
            // The language code is read from CurrentLanguageHolder when the request is built, not
            // when it is sent.
            params.accumulate("lang", CurrentLanguageHolder.getCurrent().language);
		} catch (JSONException e) {
		}
		requestBody = params.toString();
	}

	@Override
	public final String getMethodName() {
		return "user_create";
	}

	@NonNull
	@Override
	public final String getUrl() {
        return UrlEncoder.encodeUrl(super.getUrl(), false, false, false, false);
    }

	@Override
	public final boolean handleResponse(JSONObject res) {
		new StringBuilder("executeCallbackSuccess res : ").append(res);
		DebugLog.logResult();
		try {
            // A missing "results" key throws and ends in return false. payload is set before the
            // emptiness check, so an empty id is still stored while the method reports failure.
            final String userId = res.getString("results");
            this.payload = new Object[] { userId };
			// Check that we have a userId
			if (!TextUtils.isEmpty(userId)) {
				return true;
			}
		} catch (JSONException e) {
		}
		return false;
	}

	@Override
	public final boolean handleFailure(final SpongeResult error) {
		new StringBuilder("executeCallbackAPIError, error : ").append(error);
		DebugLog.logError();

		// With a null error, payload is left as it was and the method returns false.
		if (error != null) {
            String errorMessage;
			final String errorType = error.getTitle();

            // This generic server message is the fallback for each specific case whose details
            // cannot be read from the error JSON.
            final String defaultErrorMessage = FormattedText.of("message.error.server").toString();

            // Try to compose it the error message with additional details
			if (TextUtils.equals(errorType, "email_already_used")) {
                errorMessage = FormattedText.of("form.error.email.alreadyused").toString();
			} else if (TextUtils.equals(errorType, "min_legal_age")) {
                errorMessage = defaultErrorMessage;
				if (error.getJson() != null) {
					try {
                        errorMessage = FormattedText.of("form.error.age.restriction",
                                error.getJson().getInt("age")).toString();
					} catch (JSONException e) {
						DebugLog.logException();
					}
				}
			} else if (TextUtils.equals(errorType, "email_domain_not_valid")) {
                errorMessage = defaultErrorMessage;
				final JSONObject json = error.getJson();
				if (json != null) {
					try {
                        errorMessage = FormattedText.of("form.error.email.domain.forbidden",
                                new String[] { json.getString("domain") }).toString();
					} catch (JSONException e) {
						DebugLog.logException();
					}
				}
			} else {
                errorMessage = FormattedText.of("message.error.server").toString();
			}

            DebugLog.logResult();
            this.payload = new Object[] { errorMessage };
        }
		// Returns false on every path, even after a message has been built.
		return false;
	}

	@Override
	public final boolean isSilent() {
		return true;
	}

	@Override
	public final boolean isCancelable() {
		return true;
	}

    @Override
    public final void resetState() {
        //Nothing to do in this implementation
    }

	@Override
	public final int getPriority() {
		return 0;
	}

	@Override
	public final boolean isSecure() {
		return false;
	}

	@Override
	public final String[] getRequiredKeys() {
		return new String[] {};
	}

	@Override
	public final boolean isAuthenticated() {
		return false;
	}

    @Override
    public final boolean isLoggedIn() {
        return false;
    }

    @Override
    public final void onCancelled() {
        //Nothing to do in this implementation
    }
}
