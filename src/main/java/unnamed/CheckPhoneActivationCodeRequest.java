/*
 * Builds the request that submits a phone activation code. It packs the country, number, code and
 * register flag into a JSON body, plus a blog name, sex and approximate birthday when they are
 * given. getKey returns an empty string.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckPhoneActivationCodeRequest extends SpongeRequest {

	private static final String TAG = CheckPhoneActivationCodeRequest.class.getCanonicalName();

    public CheckPhoneActivationCodeRequest(final MediaInfo2 mediaInfo, @NonNull final String countryIso,
            @NonNull final String phoneNumber, @NonNull final String activationCode, final boolean register,
            @Nullable final String blogName, @Nullable final String sex, final int age) {
		super(mediaInfo);
		final JSONObject params = new JSONObject();
		try {
			params.accumulate("COUNTRY_ISO", countryIso);
			params.accumulate("PHONE_NUMBER", phoneNumber);
			params.accumulate("ACTIVATION_CODE", activationCode);
            params.accumulate("REGISTER", register);
            if (blogName != null) {
                params.accumulate("BLOG_NAME", blogName);
            }
            if (sex != null) {
                params.accumulate("SEX", sex);
            }
            // A negative age leaves out BIRTHDAY. Otherwise the birthday is January 1 (Calendar
            // month 0) of the current year minus age: an age of 25 in year Y gives (Y-25)-01-01.
            // Only the date part is formatted, so the time fields left over from getInstance do
            // not matter.
            if (age >= 0) {
                final Calendar c = Calendar.getInstance();
                c.set(Calendar.getInstance().get(Calendar.YEAR) - age, 0, 1);
                params.accumulate("BIRTHDAY", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime()));
            }
		} catch (JSONException e) {
		}
		// The body is serialized after the try block, so if a JSONException is thrown, the keys
		// added before it are still sent.
		requestBody = params.toString();
	}

	@Override
	public final String getMethodName() {
		return "mobile_checkPhoneActivationCode";
	}

	@NonNull
    @Override
	public final String getKey() {
		return "";
	}
}
